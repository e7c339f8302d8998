/*
 * Shows a read-only review entry for a phone number: a label, then the number in larger text, then
 * a full-width divider, stacked top to bottom and aligned to the start edge. Callers can change
 * the label, both text styles and the two gaps, and the label falls back to a string resource when
 * none is passed.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Because the defaulted label comes before the required phoneNumber, a caller that omits label
 * must pass phoneNumber by name.
 */
@Composable
fun PhoneNumberReviewField(
    label: String = stringResource(id = R.string.phone_number_review),
    phoneNumber: String,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = label, modifier = Modifier.align(Alignment.Start), style = style
        )

        Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))

        // The 22.sp font size is fixed here, so callers can change only the style of the number.
        RSText(
            text = phoneNumber,
            modifier = Modifier.align(Alignment.Start),
            fontSize = 22.sp,
            style = contentStyle,
        )

        // With the defaults, 12.dp separates the label from the number and 16.dp separates the
        // number from the divider.
        Spacer(modifier = Modifier.height(spaceForDivider))

        // The divider is 1.dp thick and takes its colour from the divider colour resource.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.divider),
            thickness = 1.dp
        )
    }
}
