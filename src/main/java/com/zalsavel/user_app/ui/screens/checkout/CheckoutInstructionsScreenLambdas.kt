/*
 * Provides one composable row-content lambda with the localized check-out result label. Unlike the
 * other checkout labels, it is bold at 14 sp instead of regular at 15 sp.
 */
package com.zalsavel.user_app.ui.screens.checkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Filling the width lets TextAlign.Center center the text within the whole row, not just within
 * the text's own measured width.
 */
internal val checkoutInstructionsButtonContent: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.check_out_result),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        rsTextStyle = RSTextStyle.Secondary
    )
}
