package com.zalsavel.user_app.ui.screens.email_address_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Needs a RowScope receiver, so it can only be placed where a Row-style content slot is expected.
 * Font size is fixed at 15sp.
 */
val GranvistaNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}
