/*
 * Provides one reusable composable lambda that renders the localized "next" label inside a row.
 * Callers can pass the same instance as button content.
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
 * Filling the row width makes the center alignment apply across the whole row.
 */
internal val accountPaymentNextButtonContent: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.next),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
        rsTextStyle = RSTextStyle.Secondary
    )
}
