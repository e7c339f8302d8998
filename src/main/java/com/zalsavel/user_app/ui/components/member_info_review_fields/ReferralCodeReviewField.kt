/*
 * Shows a read-only referral code entry as a vertical stack: a heading from string resources, a
 * gap, the code itself, a second gap, and a full-width 1dp divider. Callers can change both text
 * styles and both gap sizes. The heading and the divider colour come from app resources. The code
 * string is shown exactly as passed, so an empty value still draws the heading, both gaps and the
 * divider.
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

@Composable
fun ReferralCodeReviewField(
    referralCode: String,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp
) {
    // Full width lets the closing divider span the parent, and Start alignment keeps the heading
    // and the value flush left.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        RSText(
            text = stringResource(R.string.referral_code_review),
            style = style,
            modifier = Modifier
                .align(Alignment.Start)
        )

        // Gap between heading and value, 12dp unless the caller overrides it.
        Spacer(Modifier.height(spaceBetweenRTitleAndTextFields))

        // The value gets an explicit 22sp font size alongside contentStyle, which sets it apart
        // from the heading.
        RSText(
            text = referralCode,
            style = contentStyle,
            modifier = Modifier
                .align(Alignment.Start),
            fontSize = 22.sp
        )

        // Gap above the divider, 16dp by default, so the value does not touch the line.
        Spacer(Modifier.height(spaceForDivider))

        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }
}
