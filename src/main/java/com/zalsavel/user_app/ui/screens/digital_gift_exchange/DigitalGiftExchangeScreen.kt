package com.zalsavel.user_app.ui.screens.digital_gift_exchange

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Shared label for a next button; the RowScope receiver lets it fill a row-style slot, and the
 * string resolves at composition.
 */
val nextButtonContent: @Composable RowScope.() -> Unit = {

    RSText(
        text = stringResource(id = R.string.next) ,
        style = RSTextStyle.Secondary,
        fontSize = 16.sp
    )
}
