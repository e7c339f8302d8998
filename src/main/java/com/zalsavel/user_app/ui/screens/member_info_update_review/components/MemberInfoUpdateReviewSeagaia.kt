package com.zalsavel.user_app.ui.screens.member_info_update_review.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * fillMaxWidth lets the centre alignment apply across the full row. Only this variant sets a bold
 * weight on top of the Secondary style.
 */
private val bottomActionRegisterSeagaia: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.register),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * There is no icon here; the underline alone marks the edit label as an action.
 */
private val bottomActionEditSeagaia: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.edit),
        style = RSTextStyle.Normal,
        decoration = TextDecoration.Underline
    )
}
