/*
 * Renders the coupon screen from CouponViewModel's coupon state, after a one-time fetch. Errors
 * show an alert, loading shows a spinner, and success shows either an empty view or the list.
 * Tapping a coupon opens its detail route by code, and the list's load-more callback fetches again
 * with true.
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
fun CouponScreenMiyakoAndGranVista(
    navController: NavHostController,
    model: CouponViewModel = viewModel()
) {
    val uiState = model.getCouponsUiState

    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.getCoupons()
    }

    when (val state = uiState.value) {
        is UiState.Error -> {
            // Errors where isCommonError() is true draw nothing here; other errors show an alert
            // whose dismissal resets the view model state.
            if (!state.isCommonError()) {
                RSErrorAlert(message = state.errorMsg) {
                    model.resetUiState()
                }
            }
        }

        UiState.Loading -> {
            RSLoadingView()
        }

        is UiState.Success -> {
            // A null list and an empty list both fall to the empty view.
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
