package com.zalsavel.user_app.ui.screens.annual_golf_member_ship_fee

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// Button content: accept label
internal val acceptText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.accept),
        style = RSTextStyle.Secondary
    )
}
