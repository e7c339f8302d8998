/*
 * Holds two shared row-content composables, a login label and a member-registration label, that
 * differ only in text and RSTextStyle.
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
internal object ComposableSingletonsFlowSelectionSeagaiaKt {

    /**
     * Uses Secondary while lambda2 uses Primary; both keep the 15 sp size.
     */
    @JvmField val lambda1: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.seagaia_login), fontSize = 15.sp, style = RSTextStyle.Secondary)
    }

    /**
     * Reads its text through stringResource, so it follows the current locale when composed.
     */
    @JvmField val lambda2: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.seagaia_registry_member), fontSize = 15.sp, style = RSTextStyle.Primary)
    }
}
