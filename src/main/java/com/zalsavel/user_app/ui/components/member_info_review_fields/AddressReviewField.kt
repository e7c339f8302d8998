/*
 * Shows one labelled address entry for a review screen: it joins the address parts into one string
 * based on the LivingType, then draws a label, the address text and a full-width divider in a
 * column.
 */
package com.zalsavel.user_app.ui.components.member_info_review_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.LivingType

@Composable
fun AddressReviewField(
    isForeignCountry: LivingType,
    countryName: String,
    foreignAddress: String,
    postalCode: String,
    prefectureName: String,
    cityName: String,
    houseNumberOrBuildingName: String,
    addressOther: String,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
) {
    // For InJapan the postal code goes on its own line and the other parts follow, separated by
    // spaces. For example, P, A, B, C give "P\nA B C". addressOther is appended after one more
    // space only when it is non-empty.
    val _address = when (isForeignCountry) {
        LivingType.InJapan -> {
            "$postalCode\n$prefectureName $cityName $houseNumberOrBuildingName".let {
                if (addressOther.isNotEmpty()) "$it $addressOther" else it
            }
        }

        // Country name and foreign address are joined with a single space, even when either part
        // is empty.
        LivingType.OutsideJapan -> "$countryName ${foreignAddress}"
        else -> ""
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        RSText(
            text = stringResource(R.string.address),
            style = style,
            modifier = Modifier.align(Alignment.Start),
        )
        Spacer(Modifier.height(12.dp))
        // The 22.sp line height spaces the two lines that the InJapan branch creates with "\n".
        RSText(
            text = _address,
            modifier = Modifier.align(Alignment.Start),
            lineHeight = 22.sp,
            style = contentStyle
        )
        Spacer(Modifier.height(16.dp))
        Divider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = colorResource(id = R.color.divider))
    }
}
