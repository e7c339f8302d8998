/*
 * Supplies a fixed 5 dp vertical gap for use as lazy list item content.
 */
package com.zalsavel.user_app.ui.screens.notification.notificationList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver restricts it to lazy list item content.
 */
internal val notificationListSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(5.dp))
}
