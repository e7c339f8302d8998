/*
 * Shows a read-only date-of-birth entry for a member review screen: a localized title, the
 * caller's date string beneath it, then a full-width divider, all stacked left-aligned in a column
 * that fills the available width.
 */
package com.zalsavel.user_app.ui.components.member_info_review_fields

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
 * The date string is displayed as given, with no parsing or formatting, so callers must pass it
 * already formatted for display.
 */
@Composable
fun DateOfBirthReviewField(
    dateOfBirth: String,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        RSText(
            text = stringResource(id = R.string.date_of_birth),
            modifier = Modifier
                .align(Alignment.Start),
            style = style
        )
        Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
        // A fixed 22sp font size is passed alongside contentStyle, so the value's size does not
        // follow the title's.
        RSText(
            text = dateOfBirth,
            modifier = Modifier
                .align(Alignment.Start),
            fontSize = 22.sp,
            style = contentStyle
        )
        // With the 16dp default, the divider sits 16dp below the value.
        Spacer(modifier = Modifier.height(spaceForDivider))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(id = R.color.divider)
        )
    }
}
