/*
 * Defines the register and edit button labels for the Nishitetsu review screen as composable
 * lambdas with a RowScope receiver, suited to a button's content slot. Strings, the arrow drawable
 * and the primary tint are all read from app resources during composition, so they follow the
 * active locale and resources.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Filling the row's width is what lets the center alignment center the text across the button; the
 * size is pinned to 15.sp.
 */
val nishitetsuRegisterButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.register),
        textStyle = RSTextStyle.Secondary,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
    )
}
/**
 * Left arrow, 12.dp spacer, then the edit text; with a null contentDescription the icon is
 * decorative and the text names the button.
 */
val nishitetsuEditButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow_left_ic),
        contentDescription = null,
        tint = colorResource(id = R.color.primary)
    )
    Spacer(modifier = Modifier.width(12.dp))
    RSText(text = stringResource(id = R.string.edit))
}
