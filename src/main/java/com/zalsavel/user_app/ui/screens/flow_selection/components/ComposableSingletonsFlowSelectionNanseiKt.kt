/*
 * Holds one shared composable that draws the localized new-member registration label at 15 sp as
 * row content.
 */
package com.zalsavel.user_app.ui.screens.flow_selection.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText

@Suppress("ktlint")
internal object ComposableSingletonsFlowSelectionNanseiKt {

    /**
     * Passes no style, so RSText's default applies; the lambda is built once when the object
     * initializes.
     */
    @JvmField val lambda1: @Composable RowScope.() -> Unit = {
            RSText(
                stringResource(R.string.new_member_registration),
                fontSize = 15.sp
            )
        }
}
