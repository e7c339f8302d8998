/*
 * Holds one shared row-scoped composable lambda that shows the close string in the secondary text
 * style, created once as a val in an object.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Suppress("ktlint")
object ComposableSingletonsDigitalSignatureDialogKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.close),
            style = RSTextStyle.Secondary,
        )
    }
}
