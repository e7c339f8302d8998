/*
 * Shows notifications in a scrolling list where tapping a row hands its item to onViewDetail, and
 * reaching the end calls onLoadMore. The same scrollState drives the LazyColumn and the
 * bottom-reached watcher, so both see one scroll position.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.OnBottomReached

import org.openapitools.client.models.Information

@Composable
fun NotificationListNansei(
    notifications: List<Information>,
    onLoadMore: () -> Unit,
    onViewDetail: (Information) -> Unit,
) {
    val scrollState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(44.dp),
        state = scrollState
    ) {
        // Rows are keyed by id, so each id must be unique across all loaded pages, because
        // LazyColumn rejects duplicate keys.
        items(
            items = notifications,
            key = { notification -> notification.id }
        ) {
            NotificationItem(
                notification = it,
                publishAtStyle = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal
            ) {
                onViewDetail(it)
            }
        }

        // This spacer is an extra list item, so it also gets the 44dp gap: 44 + 8 gives 52dp below
        // the last notification.
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }



    // Request the next page once the list is scrolled to its end
    scrollState.OnBottomReached {
        onLoadMore()
    }
}
