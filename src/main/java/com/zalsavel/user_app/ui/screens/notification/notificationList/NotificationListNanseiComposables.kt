/*
 * Supplies a 5 dp vertical gap for lazy list items, identical to notificationListSpacer.
 */
package com.zalsavel.user_app.ui.screens.notification.notificationList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Callable only with a LazyItemScope receiver, inside lazy list item content.
 */
internal val notificationListNanseiSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(5.dp))
}
