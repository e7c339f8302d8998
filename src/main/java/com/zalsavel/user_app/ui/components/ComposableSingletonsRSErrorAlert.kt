/*
 * Holds one composable row content, kept in an object so it is built once and reused, showing the
 * confirmation string in secondary style.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalsavel.user_app.R

internal object ComposableSingletonsRSErrorAlertKt {
    val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        RSText(
            stringResource(R.string.confirmation),
            style = RSTextStyle.Secondary
        )
    }
}
