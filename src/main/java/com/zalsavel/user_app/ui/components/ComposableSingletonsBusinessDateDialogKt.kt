/*
 * Keeps one composable row body as an object property, created once, that renders the localized
 * close text at 16sp.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R

object ComposableSingletonsBusinessDateDialogKt {
    internal val lambda1: @Composable RowScope.() -> Unit =
        { RSText(stringResource(R.string.close), fontSize = 16.sp) }
}
