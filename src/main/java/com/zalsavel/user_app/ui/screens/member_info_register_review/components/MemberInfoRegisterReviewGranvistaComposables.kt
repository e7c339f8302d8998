/*
 * Defines the register and edit button labels for the Granvista review screen as composable
 * lambdas with a RowScope receiver, ready to pass as a button's content. Each resolves its text,
 * icon and color from app resources when composed, so the labels follow the current locale and
 * theme resources.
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
 * fillMaxWidth together with TextAlign.Center centers the text across the whole row rather than at
 * its start; the font size is fixed at 15.sp.
 */
val granvistaRegisterButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.register),
        textStyle = RSTextStyle.Secondary,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
    )
}
/**
 * Places a left arrow icon, a 12.dp gap, then the edit text, in row order; the null
 * contentDescription marks the icon as decorative, so the text alone names the button.
 */
val granvistaEditButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow_left_ic),
        contentDescription = null,
        tint = colorResource(id = R.color.primary)
    )
    Spacer(modifier = Modifier.width(12.dp))
    RSText(text = stringResource(id = R.string.edit))
}
