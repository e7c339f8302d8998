/*
 * Shows coupons in a scrolling column, turning taps into detail requests and asking for more
 * coupons near the end.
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
fun CouponList(couponList: List<Coupon>, onShowIemDetail: (Coupon) -> Unit, onLoadMore: () -> Unit) {
    // One state object feeds both the column and the bottom check, so scroll position drives
    // loading.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(0.dp, 0.dp, 0.dp, 5.dp),
        state = state,
    ) {
        // Rows are keyed by coupon id, which must be unique, so appended pages keep existing rows'
        // state.
        items(
            count = couponList.size,
            key = { couponList[it].id },
            contentType = { null }
        ) { index ->
            val coupon = couponList[index]
            CouponItem(coupon = coupon, onShowDetail = {
                onShowIemDetail(coupon)
            })
        }
    }

    state.OnBottomReached(
        loadMore = { onLoadMore() },
    )
}
