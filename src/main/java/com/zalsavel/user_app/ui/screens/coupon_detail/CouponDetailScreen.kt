/*
 * Shows the detail of one coupon and lets the user use it. On first composition it asks the view
 * model for the coupon by code, then shows a loading view, an error alert or a tenant-specific
 * content composable, depending on the detail state. A second state tracks the use-coupon request.
 * When that request succeeds, the screen bumps a counter passed to the Nansei content, clears the
 * use state and navigates to the completion route.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.CouponDetailViewModel

import org.openapitools.client.models.Coupon

@Composable
fun CouponDetailScreen(
    navController: NavHostController,
    couponCode: String,
    model: CouponDetailViewModel = viewModel()
) {
    val couponUiState = model.getCouponDetailUiState.value
    val useCouponUiState = model.useCouponUiState.value
    // Kept across recompositions by remember. Each successful use raises it by one (0 to 1 after
    // the first), so the Nansei content sees a new value and can reset its user count.
    val nanseiResetNumberOfUsersSignal = remember { mutableStateOf(0) }

    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
    // recomposition, and a new couponCode alone does not refetch.
    LaunchedEffect(Unit) {
        model.getCouponDetail(couponCode = couponCode)
    }

    // Restarts whenever the use state changes, but only Success acts.
    LaunchedEffect(useCouponUiState) {
        when (useCouponUiState) {
            is UiState.Success -> {
                // 南星の利用リセット
                nanseiResetNumberOfUsersSignal.value += 1
                // Clears Success before navigating, so a restarted effect does not navigate a
                // second time.
                model.resetUseCouponUiState()
                navController.navigate(NavRoute.UseCouponComplete.withCouponCode(couponCode))
            }

            else -> {}
        }
    }

    when (couponUiState) {
        is UiState.Error -> {
            // Errors flagged as common show no alert here.
            if (!couponUiState.isCommonError()) {
                RSErrorAlert(
                    message = couponUiState.errorMsg,
                    onDismiss = { model.resetUiState() })
            }
        }

        UiState.Loading -> {
            RSLoadingView()
        }

        is UiState.Success -> {
            // A Success with null data renders nothing.
            couponUiState.data?.let { coupon ->
                when (AppState.envConfig.currentTenant) {
                    // Miyako sends no user count. Nansei sends the count it collects. Granvista,
                    // Seagaia and Nishitetsu get no use callback, and any other tenant renders
                    // nothing.
                    Tenant.Miyako -> CouponDetailContentMiyako(
                        navController = navController,
                        coupon = coupon,
                        onUsePressed = {
                            model.useCoupon(couponCode, numberOfUsers = null)
                        },
                    )

                    Tenant.Granvista -> CouponDetailContent(
                        navController = navController,
                        coupon = coupon
                    )

                    Tenant.Seagaia -> CouponDetailContentSeagaia(
                        navController = navController,
                        coupon = coupon
                    )
                    Tenant.Nishitetsu -> CouponDetailContentNishitetsu(
                        navController = navController,
                        coupon = coupon
                    )
                    Tenant.Nansei -> CouponDetailContentNansei(
                        navController = navController,
                        coupon = coupon,
                        onUseCoupon = { model.useCoupon(couponCode, numberOfUsers = it) },
                        resetNumberOfUsersSignal = nanseiResetNumberOfUsersSignal.value
                    )
                    else -> {}
                }
            }
        }

        else -> {}
    }

    // Rendered in addition to the detail content, so the loading view or alert for the use request
    // shows while the coupon is still displayed.
    when (useCouponUiState) {
        is UiState.Error -> {
            if (!useCouponUiState.isCommonError()) {
                RSErrorAlert(
                    message = useCouponUiState.errorMsg,
                    onDismiss = { model.resetUseCouponUiState() })
            }
        }

        UiState.Loading -> {
            RSLoadingView()
        }

        else -> {}
    }
}
