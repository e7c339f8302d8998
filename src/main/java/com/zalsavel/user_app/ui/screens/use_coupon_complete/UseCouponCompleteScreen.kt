/*
 * Fetches the coupon once on entry and renders from the view model's state: a loading view, an
 * alert for errors that are not common ones, or the completion content. Both tenant branches show
 * the Nansei content, and only the non-Nansei one supplies its own onClose.
 */
package com.zalsavel.user_app.ui.screens.use_coupon_complete

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.use_coupon_complete.component.UseCouponCompleteContentNansei
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.CouponDetailViewModel

/**
 * Shown after a coupon has been used: loads the used coupon by its code and shows the completion
 * content. Closing returns to the Nansei coupon list for Nansei; other tenants go back to the
 * screen that opened the coupon detail.
 */
@Composable
fun UseCouponCompleteScreen(
    navController: NavHostController,
    couponCode: String,
    model: CouponDetailViewModel = viewModel()
) {
    val couponUiState = model.getCouponDetailUiState.value

    // Keyed on Unit, so the request runs once per entry into composition, not on each
    // recomposition; a new couponCode alone would not refetch.
    LaunchedEffect(Unit) {
        model.getCouponDetail(couponCode = couponCode)
    }

    when (couponUiState) {
        is UiState.Error -> {
            // Common errors get no alert here; other errors show their message until dismissed.
            if (!couponUiState.isCommonError()) {
                RSErrorAlert(message = couponUiState.errorMsg, onDismiss = { model.resetUiState() })
            }
        }

        UiState.Loading -> {
            RSLoadingView()
        }

        is UiState.Success -> {
            // A Success whose data is null renders nothing.
            couponUiState.data?.let { coupon ->
                if (AppState.envConfig.currentTenant == Tenant.Nansei) {
                    UseCouponCompleteContentNansei(navController = navController, coupon = coupon)
                } else {
                    // Passing true also pops the detail entry itself, matched by its route pattern
                    // rather than by this coupon's code.
                    UseCouponCompleteContentNansei(
                        navController = navController,
                        coupon = coupon,
                        onClose = {
                            navController.popBackStack(NavRoute.CouponDetail.withArgsFormat("couponCode"), true)
                        }
                    )
                }
            }
        }

        else -> {}
    }
}
