/*
 * Shows a member's gender as a read-only review block: a localized title, then the gender's own
 * localized label, then a full-width divider. The three pieces are stacked left-aligned in a
 * column that spans the width it is given, and callers can tune both gaps and both text styles.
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
import com.zalsavel.user_app.utils.Gender

/**
 * The style parameter applies to the title and contentStyle to the value; both default to Primary,
 * so the two lines share a style unless a caller overrides one.
 */
@Composable
fun GenderReviewField(
    gender:Gender,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle:RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp,
) {
    Column(Modifier.fillMaxWidth()) {
        RSText(
            text = stringResource(R.string.gender),
            modifier = Modifier.align(Alignment.Start),
            textStyle = style
        )

        Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))

        // The label comes from the gender's nameRes resource, and its 22.sp font size is fixed
        // here, so no parameter of this function can change it.
        RSText(
            text = stringResource(gender.nameRes),
            textStyle = contentStyle,
            modifier = Modifier.align(Alignment.Start),
            fontSize = 22.sp
        )

        Spacer(modifier = Modifier.height(spaceForDivider))

        // This is a 1dp line in the app's divider color that closes the field.
        Divider(
            Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }

}
