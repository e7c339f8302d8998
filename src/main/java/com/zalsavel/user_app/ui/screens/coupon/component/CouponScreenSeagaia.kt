/*
 * Shows the coupon screen by fetching coupons once and then drawing whatever
 * model.getCouponsUiState currently holds. An error opens an alert, whose dismissal calls
 * resetUiState, unless isCommonError() is true. Loading shows RSLoadingView. Success shows either
 * an empty view or the list, where tapping an item navigates to the detail route by coupon code
 * and load-more fetches again with isLoadMore set.
 */
package com.zalsavel.user_app.ui.screens.coupon.component

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.coupon.NoCouponView
import com.zalsavel.user_app.ui.screens.coupon.coupons_list.CouponListSeagaia
import com.zalsavel.user_app.view_models.CouponViewModel
import org.openapitools.client.models.Coupon

@Composable
fun CouponScreenSeagaia(
    navController: NavHostController,
    model: CouponViewModel = viewModel()
) {
    val uiState = model.getCouponsUiState
    // Keyed on Unit, so the first fetch runs once on entering composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.getCoupons()
    }
    Spacer(modifier = Modifier
        .height(30.dp)
    )

    if (uiState.value is UiState.Error) {
        // When isCommonError() is true nothing is drawn here, leaving only the spacer on screen.
        if (!(uiState.value as UiState.Error).isCommonError()) {
            RSErrorAlert((uiState.value as UiState.Error).errorMsg) {
                model.resetUiState()
            }
        }
    } else {
        if (uiState.value is UiState.Loading) {
            RSLoadingView()
        } else if (uiState.value is UiState.Success) {
            val data = (uiState.value as UiState.Success<List<Coupon>>).data
            // Both null and empty data fall through to the empty-coupon view.
            if (data.isNullOrEmpty()) {
                NoCouponView()
            } else {
                CouponListSeagaia(
                    couponList = data,
                    onShowIemDetail = { coupon ->
                        navController.navigate(NavRoute.CouponDetail.withCouponCode(coupon.code))
                    },
                    onLoadMore = {
                        model.getCoupons(isLoadMore = true)
                    }
                )
            }
        }
    }
}
