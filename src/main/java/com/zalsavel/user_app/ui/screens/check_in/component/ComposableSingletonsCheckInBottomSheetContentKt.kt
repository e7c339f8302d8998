/*
 * Keeps one composable lambda in a singleton object, so every reference to it shares the same
 * instance.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Suppress("ktlint")
object ComposableSingletonsCheckInBottomSheetContentKt {
    /**
     * Row-scoped slot content that draws a bold label in the secondary style, its text read from
     * cmn_30_bs_button when composed.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.cmn_30_bs_button),
            style = RSTextStyle.Secondary,
            fontWeight = FontWeight.Bold,
        )
    }
}
