package com.zalsavel.user_app.ui.screens.email_address_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * RowScope is only the receiver here and no Row modifiers are used, so the text takes its natural
 * width within the row.
 */
val NanseiNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}
