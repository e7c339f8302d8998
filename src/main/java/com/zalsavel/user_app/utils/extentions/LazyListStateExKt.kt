/*
 * True when the last visible item is the list's final item. An empty list has no visible item, so
 * it gives false.
 */
package com.zalsavel.user_app.utils.extentions

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.isScrolledToTheEnd(): Boolean {
    val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()

    return lastItem != null && lastItem.index == layoutInfo.totalItemsCount - 1
}
