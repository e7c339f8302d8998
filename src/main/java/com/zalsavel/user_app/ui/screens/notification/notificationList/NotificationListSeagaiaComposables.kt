/*
 * Supplies the same 5 dp vertical lazy-list gap as notificationListSpacer and
 * notificationListNanseiSpacer.
 */
package com.zalsavel.user_app.ui.screens.notification.notificationList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Separate from the other spacers, so changing this height leaves them at 5 dp.
 */
internal val notificationListSeagaiaSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(5.dp))
}
