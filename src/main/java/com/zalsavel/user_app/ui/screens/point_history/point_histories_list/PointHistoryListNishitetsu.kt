/*
 * Renders point history entries with the Nishitetsu row in a full-size lazy list and hands onNext
 * to OnBottomReached, so the caller decides how the next page is fetched.
 */
package com.zalsavel.user_app.ui.screens.point_history.point_histories_list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zalsavel.user_app.ui.components.extentions.OnBottomReached

import org.openapitools.client.models.PointHistory

/**
 * Point history rows; reaching the last row asks for the next page.
 */
@Composable
fun PointHistoryListNishitetsu(pointHistories: List<PointHistory>, onNext: () -> Unit) {
    // One list state is given to both LazyColumn and OnBottomReached, so they share one scroll
    // position.
    val state = rememberLazyListState()
    LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
        items(pointHistories) { pointHistory ->
            PointHistoryItemNishitetsu(pointHistory)
        }
    }
    state.OnBottomReached { onNext() }
}
