package com.zalsavel.user_app.ui.screens.digital_gift_exchange_completed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Filling the row's width is what makes the centred alignment visible, since text sized to its
 * content has no spare width to centre within.
 */
val backToHomeButtonContent: @Composable RowScope.() -> Unit = {

    val backToHome = stringResource(R.string.back_to_home)
    RSText(backToHome, style = RSTextStyle.Secondary, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}
