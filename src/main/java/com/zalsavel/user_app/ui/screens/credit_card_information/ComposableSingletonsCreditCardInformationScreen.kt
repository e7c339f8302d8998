/*
 * Two top-level RowScope composable lambdas each draw the same make_payment label at 15sp,
 * centered, in the Secondary style. As stored values, each lambda object is created once and
 * reused wherever it is passed.
 */
package com.zalsavel.user_app.ui.screens.credit_card_information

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
 * fillMaxWidth makes the centering apply across the whole row, not just the text's own width.
 */
@JvmField
internal val lambda1: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.make_payment),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        fontStyle = RSTextStyle.Secondary
    )
}

/**
 * Matches lambda1 in text, size and style, so editing only one makes the two labels differ.
 */
@JvmField
internal val lambda2: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.make_payment),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        fontStyle = RSTextStyle.Secondary
    )
}
