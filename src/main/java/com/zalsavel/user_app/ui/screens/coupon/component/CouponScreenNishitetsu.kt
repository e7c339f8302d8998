/*
 * Shows the same coupon flow as the other coupon screen: fetch once, then choose a view from the
 * view model's state. A failure may raise a resettable alert, loading shows a spinner, and success
 * shows coupons or an empty view. Coupon taps navigate to the detail route, and load-more passes
 * true to getCoupons.
 */
package com.zalsavel.user_app.ui.screens.coupon.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.coupon.NoCouponView
import com.zalsavel.user_app.ui.screens.coupon.coupons_list.CouponList
import com.zalsavel.user_app.view_models.CouponViewModel

// クーポン画面
@Composable
fun CouponScreenNishitetsu(
    navController: NavHostController,
    model: CouponViewModel = viewModel()
) {
    val uiState = model.getCouponsUiState

    // Unit never changes, so recompositions do not repeat the first fetch.
    LaunchedEffect(Unit) {
        model.getCoupons()
    }

    when (val state = uiState.value) {
        is UiState.Error -> {
            if (!state.isCommonError()) {
                // Dismissing the alert calls resetUiState, so the screen leaves the error branch
                // only when the view model changes the state.
                RSErrorAlert(message = state.errorMsg) {
                    model.resetUiState()
                }
            }
        }

        UiState.Loading -> {
            RSLoadingView()
        }

        is UiState.Success -> {
            if (state.data.isNullOrEmpty()) {
                NoCouponView()
            } else {
                CouponList(
                    state.data,
                    onShowIemDetail = {
                        navController.navigate(NavRoute.CouponDetail.withCouponCode(it.code))
                    },
                    onLoadMore = { model.getCoupons(true) }
                )
            }
        }

        else -> {}
    }
}
