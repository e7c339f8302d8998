/*
 * Shows coupons in a full-height scrolling list where tapping a row reports its coupon, and asks
 * for more through onLoadMore. The list and the OnBottomReached hook share one remembered scroll
 * state.
 */
package com.zalsavel.user_app.ui.screens.coupon.coupons_list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.ui.components.extentions.OnBottomReached
import org.openapitools.client.models.Coupon

@Composable
fun CouponListSeagaia(couponList: List<Coupon>, onShowIemDetail: (Coupon) -> Unit, onLoadMore: () -> Unit) {
    val state = rememberLazyListState()
    LazyColumn(modifier = Modifier.fillMaxSize().padding(bottom = 5.dp), state = state) {
        // Rows are keyed by coupon id, so they keep their state when more coupons are appended.
        // Ids must be unique, because LazyColumn rejects duplicate keys.
        items(items = couponList, key = { item -> item.id }) { coupon ->
            CouponItemSeagaia(coupon) { onShowIemDetail(coupon) }
        }
    }
    // This is the same state object passed to LazyColumn, so the hook sees the list's actual
    // scroll position.
    state.OnBottomReached { onLoadMore() }
}
