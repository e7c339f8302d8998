/*
 * Provides one reusable composable lambda that renders the localized return-home label as row
 * content in the secondary text style.
 */
package com.zalsavel.user_app.ui.screens.checkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Filling the row width lets the text be centered across the full row. Otherwise it would be
 * centered only within its own measured width.
 */
internal val checkoutResultButtonContent: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.return_home_screen),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
        rsTextStyle = RSTextStyle.Secondary
    )
}
