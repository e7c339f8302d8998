/*
 * Holds one shared composable for the Miyako success layout: a row-scoped lambda that fills the
 * row width with the localized return-home string, centred, in the secondary RSText style at 13
 * sp.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_success.component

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
 * Keeping the lambda in an object means one instance is created and reused, not rebuilt each time
 * it is passed.
 */
internal object ComposableSingletonsGiveGiftPointsSuccessMiyakoKt {
    // Content of the "return home" button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.return_home),
            modifier = Modifier.fillMaxWidth(),
            textStyle = RSTextStyle.Secondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
