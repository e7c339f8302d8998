/*
 * Shows a scrollable list of notifications, each drawn by NotificationItemSeagaia, followed by a
 * spacer item. When selectedId matches an item and the view model's needScrollToIndex flag is set,
 * the list animates to it and clears the flag. Reaching the bottom goes to onLoadMore through
 * OnBottomReached.
 */
package com.zalsavel.user_app.ui.screens.notification.notificationList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.ui.components.extentions.OnBottomReached
import com.zalsavel.user_app.view_models.NotificationViewModel
import org.openapitools.client.models.Information

@Composable
fun NotificationListSeagaia(
    notifications: List<Information>,
    onLoadMore: () -> Unit,
    onViewDetail: (Information) -> Unit,
    selectedId: Int? = null,
    viewModel: NotificationViewModel
) {
    val lazyListState: LazyListState = rememberLazyListState()

    // Gives -1 when selectedId is null or not in the list; for example, selectedId 7 held by the
    // third notification gives 2.
    val indexNeedScroll = notifications.indexOfFirst { notification ->
        selectedId != null && notification.id == selectedId
    }

    // Scroll to selected notification when first load
    LaunchedEffect(notifications) {
        if (indexNeedScroll != -1 && viewModel.needScrollToIndex) {
            lazyListState.animateScrollToItem(indexNeedScroll)
            // Cleared after scrolling so later pages don't jump back to the selected item.
            viewModel.resetNeedScrollToIndex()
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(30.dp),
    ) {

        items(
            notifications,
            key = { notification -> notification.id }) {
            NotificationItemSeagaia(
                notification = it,
                onViewDetail = { onViewDetail(it) }
            )
        }

        item(content = notificationListSeagaiaSpacer)
    }
    lazyListState.OnBottomReached { onLoadMore() }
}
