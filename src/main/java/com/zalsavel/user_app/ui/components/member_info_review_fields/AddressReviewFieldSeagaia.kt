/*
 * Shows a read-only address entry: a title, the address assembled from the given parts according
 * to the living type, then a divider. The address text is built first, then laid out top-to-bottom
 * in a full-width column.
 */
package com.zalsavel.user_app.ui.components.member_info_review_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.LivingType

@Composable
fun AddressReviewFieldSeagaia(
    livingType: LivingType,
    countryName: String,
    foreignAddress: String,
    postalCode: String,
    prefectures: String,
    city: String,
    houseNumberOrBuildingName: String,
    other: String,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp
) {
    // Any living type other than the two handled yields an empty string, so only the title,
    // spacing and divider appear.
    val address = when (livingType) {
        // Produces three lines, postal code, then prefecture and city joined by a space, then
        // house number or building name; for example postal "P", prefecture "X", city "Y", house
        // "H" and empty other give "P\nX Y\nH".
        LivingType.InJapan -> buildString {
            append(postalCode)
            append("\n")
            append(prefectures).append(" ").append(city)
            append("\n")

            append(houseNumberOrBuildingName)
            // A fourth line is added only when other is non-empty, so no trailing blank line
            // appears.
            if (other.isNotEmpty())
                append("\n").append(other)
        }

        // Produces two lines, country name then the foreign address as given.
        LivingType.OutsideJapan -> {
            buildString {
                append(countryName).append("\n")
                append(foreignAddress)
            }
        }

        else -> ""
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(R.string.address),
            modifier = Modifier.align(Alignment.Start),
            style = style,
        )
        Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
        // The multi-line address relies on the embedded newlines, with a fixed 22sp line height.
        RSText(
            text = address,
            modifier = Modifier.align(Alignment.Start),
            style = contentStyle,
            lineHeight = 22.sp
        )
        // Gap below the address and before the full-width divider.
        Spacer(modifier = Modifier.height(spaceForDivider))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(id = R.color.divider)
        )
    }
}
