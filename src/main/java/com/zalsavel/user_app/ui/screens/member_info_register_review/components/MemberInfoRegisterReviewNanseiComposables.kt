/*
 * Defines the register and edit button labels for the Nansei review screen as composable lambdas
 * with a RowScope receiver, for use as a button's content. The register label matches the other
 * review screens' labels, while the edit label tints its arrow with the normal_text color and uses
 * the Normal text style rather than the primary color.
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
 * fillMaxWidth plus TextAlign.Center centers the text across the row, with the font size fixed at
 * 15.sp.
 */
val nanseiRegisterButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.register),
        textStyle = RSTextStyle.Secondary,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
    )
}
/**
 * Icon, 12.dp gap, text; the icon's null contentDescription leaves it out of accessibility output,
 * and its tint is chosen to match the Normal text beside it.
 */
val nanseiEditButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow_left_ic),
        tint = colorResource(id = R.color.normal_text),
        contentDescription = null
    )
    Spacer(modifier = Modifier.width(12.dp))
    RSText(
        text = stringResource(id = R.string.edit),
        textStyle = RSTextStyle.Normal
    )
}
