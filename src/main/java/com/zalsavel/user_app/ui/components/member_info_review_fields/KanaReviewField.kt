/*
 * Shows a read-only, left-aligned furigana block across the full width: a localized title, the
 * kana last and first names on one line, and a 1.dp divider underneath. The two Dp parameters set
 * the gaps below the title and below the names.
 */
package com.zalsavel.user_app.ui.components.member_info_review_fields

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

/**
 * style applies only to the title and contentStyle only to the names, so the two can be styled
 * independently.
 */
@Composable
fun KanaReviewField(
    lastNameKana: String,
    firstNameKana: String,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        RSText(
            text = stringResource(R.string.frigana),
            modifier = Modifier.align(Alignment.Start),
            style = style,
        )
        Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))

        // The names are joined with two spaces, so "ヤマダ" and "タロウ" render as "ヤマダ  タロウ". The size
        // stays 22.sp whatever contentStyle is.
        RSText(
            text = "$lastNameKana  $firstNameKana",
            modifier = Modifier.align(Alignment.Start),
            fontSize = 22.sp,
            style = contentStyle,
        )
        // This gap separates the names from the divider, which uses the divider color resource.
        Spacer(modifier = Modifier.height(spaceForDivider))

        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }
}
