/*
 * Provides only a register button label for the Seagaia review screen, as a composable lambda with
 * a RowScope receiver for a button's content slot.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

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
 * fillMaxWidth with TextAlign.Center centers the resource text across the row; the font size is
 * fixed at 15.sp.
 */
val seagaiaRegisterButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.register),
        textStyle = RSTextStyle.Secondary,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
    )
}
