/*
 * Watches a LazyListState for the end of the list and calls back each time that check turns from
 * false to true.
 */
package com.zalsavel.user_app.ui.components.extentions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import com.zalsavel.user_app.utils.extentions.isScrolledToTheEnd

/**
 * Calls loadMore each time the list's last item comes into view.
 */
@Composable
fun LazyListState.OnBottomReached(loadMore: () -> Unit) {
    // rememberUpdatedState lets the long-running collector always call the latest loadMore without
    // restarting the effect.
    val currentLoadMore = rememberUpdatedState(loadMore)
    // Keyed on this state, derivedStateOf re-evaluates isScrolledToTheEnd only when state it reads
    // changes.
    val bottomReached = remember(this) { derivedStateOf { isScrolledToTheEnd() } }
    LaunchedEffect(bottomReached) {
        // snapshotFlow emits only changed values, so loadMore runs once per arrival at the end,
        // not on every frame spent there. It also runs at start if the list already begins at its
        // end.
        snapshotFlow { bottomReached.value }.collect { reached ->
            if (reached) currentLoadMore.value()
        }
    }
}
