/*
 * Holds two shared row-content composables, a sign-up label and a login label, both at 15 sp and
 * differing only in text and style.
 */
package com.zalsavel.user_app.ui.screens.flow_selection.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Suppress("ktlint")
internal object ComposableSingletonsFlowSelectionMiyakoKt {

    /**
     * Passes no style, so RSText's own default applies, unlike lambda2.
     */
    @JvmField val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.sign_up),
            fontSize = 15.sp
        )
    }

    /**
     * The RowScope receiver means it fits only where row content is expected.
     */
    @JvmField val lambda2: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.login_with_kintetsu),
            fontSize = 15.sp,
            style = RSTextStyle.Primary
        )
    }
}
