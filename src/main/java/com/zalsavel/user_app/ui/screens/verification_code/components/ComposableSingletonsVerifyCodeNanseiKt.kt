/*
 * Holds one shared composable lambda that draws the localized "next" label for the Nansei layout.
 */
package com.zalsavel.user_app.ui.screens.verification_code.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal object ComposableSingletonsVerifyCodeNanseiKt {
    /**
     * Built once when the object loads and then shared. It shows R.string.next at 15 sp in the
     * Secondary RSText style, inside a Row-like scope.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.next),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary
        )
    }
}
