/*
 * Keeps one composable lambda that draws the localized "next" string as full-width, centered 15 sp
 * text in the secondary style, for use in any RowScope content slot.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Because the lambda is a val on an object, it is created once and shared across compositions.
 */
internal object ComposableSingletonsUsePointPaymentScreenKt {
    // "Next" label shown inside the RSButton content slot.
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.next), Modifier.fillMaxWidth(), 15.sp, textAlign = TextAlign.Center, style = RSTextStyle.Secondary)
    }
}
