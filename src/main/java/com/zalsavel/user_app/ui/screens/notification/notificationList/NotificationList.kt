/*
 * Shows notifications in a full-screen lazy column, 44 dp apart, and reports item taps to
 * onViewDetail. The same list state drives the column and the bottom-reached hook, so scrolling to
 * the end calls onLoadMore.
 */
package com.zalsavel.user_app.ui.screens.notification.notificationList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.ui.components.extentions.OnBottomReached

import org.openapitools.client.models.Information

@Composable
fun NotificationList(
    notifications: List<Information>,
    onLoadMore: () -> Unit,
    onViewDetail: (Information) -> Unit,
) {
    // Hoisted out of the LazyColumn so OnBottomReached watches the same scroll position.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(44.dp)
    ) {
        items(
            notifications,
            key = { notification -> notification.id }
        ) {
            NotificationItem(notification = it, onViewDetail = { onViewDetail(it) })
        }
        // Trailing 68 dp gap after the last notification.
        item { Spacer(modifier = Modifier.height(68.dp)) }
    }
    // Ask for the next page once the list is scrolled to its end
    listState.OnBottomReached(loadMore = remember(onLoadMore) { { onLoadMore() } })
}
