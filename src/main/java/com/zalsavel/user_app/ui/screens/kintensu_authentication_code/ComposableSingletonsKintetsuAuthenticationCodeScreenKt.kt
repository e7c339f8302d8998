/*
 * Holds one shared composable lambda, created once in this object so every use gets the same
 * instance, which renders the work_together string in the secondary text style inside a button's
 * row.
 */
package com.zalsavel.user_app.ui.screens.kintensu_authentication_code

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal object ComposableSingletonsKintetsuAuthenticationCodeScreenKt {
    // Button content: "work together" label
    val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.work_together),
            style = RSTextStyle.Secondary,
        )
    }
}
