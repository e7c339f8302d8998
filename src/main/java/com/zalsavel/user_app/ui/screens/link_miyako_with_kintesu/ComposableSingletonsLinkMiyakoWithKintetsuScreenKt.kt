package com.zalsavel.user_app.ui.screens.link_miyako_with_kintesu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// Content of the link button: the button label as secondary text.
internal val lambda1: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.link_miyako_and_kintetsu_button_text),
        textStyle = RSTextStyle.Secondary,
        fontSize = 15.sp,
    )
}
