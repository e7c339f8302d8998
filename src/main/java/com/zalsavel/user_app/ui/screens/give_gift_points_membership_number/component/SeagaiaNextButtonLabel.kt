/*
 * Holds the Seagaia next-button label as a RowScope composable lambda, mirroring the Miyako label
 * with the same text, alignment and style.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_membership_number.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * This label differs from the Miyako one only in its 15sp size (Miyako uses 13sp) and its W900
 * font weight, which Miyako leaves at the default.
 */
val SeagaiaNextButtonLabel : @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(id = R.string.next),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.W900,
        style = RSTextStyle.Secondary)
}
