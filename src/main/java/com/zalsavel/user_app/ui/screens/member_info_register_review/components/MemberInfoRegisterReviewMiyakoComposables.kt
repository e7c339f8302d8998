/*
 * Defines the register and edit button labels for the Miyako review screen as composable lambdas
 * with a RowScope receiver, meant to be the content of a button row. Text, icon and tint color all
 * come from app resources at composition, so they follow the current locale and resource
 * configuration.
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
 * The full-width modifier lets TextAlign.Center center the text across the entire row; the font
 * size is set explicitly to 15.sp.
 */
val miyakoRegisterButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.register),
        textStyle = RSTextStyle.Secondary,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
    )
}
/**
 * Arrow icon, then a 12.dp spacer, then the edit text; the icon has no contentDescription, so
 * accessibility services read only the text.
 */
val miyakoEditButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow_left_ic),
        contentDescription = null,
        tint = colorResource(id = R.color.primary)
    )
    Spacer(modifier = Modifier.width(12.dp))
    RSText(text = stringResource(id = R.string.edit))
}
