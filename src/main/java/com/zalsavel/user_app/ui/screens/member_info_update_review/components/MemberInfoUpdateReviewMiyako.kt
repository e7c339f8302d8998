package com.zalsavel.user_app.ui.screens.member_info_update_review.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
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
 * fillMaxWidth makes the label span the whole row, so TextAlign.Center centres it in the row and
 * not just within the text's own width.
 */
private val bottomActionRegisterMiyako: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.register),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary
    )
}

/**
 * The icon has no content description, so screen readers announce only the edit label. The spacer
 * holds a 12 dp gap before the label.
 */
private val bottomActionEditMiyako: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.arrow_left_ic),
        contentDescription = null,
        tint = colorResource(R.color.primary),
    )
    Spacer(Modifier.width(12.dp))
    RSText(
        stringResource(R.string.edit)
    )
}
