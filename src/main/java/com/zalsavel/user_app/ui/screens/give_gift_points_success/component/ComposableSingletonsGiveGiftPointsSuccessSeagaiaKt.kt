/*
 * Holds one shared composable for the Seagaia success layout: a row-scoped lambda that draws the
 * localized return-home string across the full row width, centred, in the secondary RSText style.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_success.component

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
 * Unlike the Miyako variant, this uses 15 sp instead of 13 sp and adds the W900 font weight, and
 * the object keeps a single reused lambda instance.
 */
internal object ComposableSingletonsGiveGiftPointsSuccessSeagaiaKt {
    // Content of the "return home" button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.return_home),
            modifier = Modifier.fillMaxWidth(),
            textStyle = RSTextStyle.Secondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center
        )
    }
}
