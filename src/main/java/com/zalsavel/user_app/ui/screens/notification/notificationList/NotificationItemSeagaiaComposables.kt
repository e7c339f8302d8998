/*
 * Same view_detail row label as notificationItemDetailLabel, but at 14 sp instead of 13 sp.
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
 * Held as a value, so one lambda instance can be passed as a row content slot; fillMaxWidth lets
 * TextAlign.Center take effect across the row.
 */
internal val notificationItemSeagaiaDetailLabel: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.view_detail),
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
        fontSize = 14.sp,
        modifier = Modifier.fillMaxWidth()
    )
}
