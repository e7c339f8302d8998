/*
 * Provides a row slot showing the localized view_detail text, centered, in secondary style at 13
 * sp.
 */
package com.zalsavel.user_app.ui.screens.notification.notificationList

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
 * As a RowScope extension it only runs inside a row; fillMaxWidth makes the centering span the
 * full row, not just the text's own width.
 */
internal val notificationItemDetailLabel: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.view_detail),
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth()
    )
}
