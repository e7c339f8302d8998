/*
 * Shows the coupon screen: a banner with a back button, then, depending on login, either a sign-in
 * style coupon item or the coupon list from the view model's UI state. On first entry a logged-in
 * user triggers a coupon load, and the resulting state picks a loading view, an error alert, an
 * empty view or the list. While the list is shown, the screen also tries once to open the detail
 * screen for the coupon id it was navigated with.
 */
package com.zalsavel.user_app.ui.screens.coupon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.coupon.coupons_list.CouponItemNotAuthNansei
import com.zalsavel.user_app.ui.screens.coupon.coupons_list.CouponList
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.NanseiCouponViewModel
import org.openapitools.client.models.NanseiCouponToNavigate

@Composable
fun NanseiCouponScreen(
    navController: NavHostController,
    model: NanseiCouponViewModel = viewModel(),
    nanseiCouponToNavigate: NanseiCouponToNavigate,
) {
    // Snapshot of the view model's coupon state; the branches below pick what to draw from its
    // Loading, Error or Success type.
    val state = model.getCouponsUiState.value
    // Holds the pending coupon id across recompositions and configuration changes; it is set to
    // null after the jump to detail so that a later recomposition does not navigate again.
    val couponIdRemember = rememberSaveable { mutableStateOf(nanseiCouponToNavigate.couponId) }

    // The Unit key runs this once when the screen enters composition, not on each recomposition;
    // guests never load coupons.
    LaunchedEffect(Unit) {
        if (AppHelper.hasLogin())
            model.getCoupons()
    }

    RSScreenWithBackground(
        isScrollable = false, paddingValues = PaddingValues(
            0.dp
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                RSScreenBanner(
                    titleRes = R.string.coupon_screen_title,
                    bannerRes = R.drawable.coupon_list_banner,
                    gradientBackground = Brush.verticalGradient(
                        listOf(
                            Color.Transparent.copy(alpha = 0.0f),
                            Color.Transparent
                        )
                    )
                )

                Box(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    RSRoundedButtonIcon(
                        painter = painterResource(id = R.drawable.back_ic),
                        onClick = {
                            navController.popBackStack()
                        }
                    )
                }
            }

            // Login is read again at each composition, so a guest sees the placeholder item and
            // never the state branches.
            if (!AppHelper.hasLogin()) {
                CouponItemNotAuthNansei()
            } else {
                when (state) {
                    is UiState.Loading -> {
                        RSLoadingView()
                    }

                    is UiState.Error -> {
                        // Errors flagged as common show no alert here; dismissing an alert resets
                        // the view model's state.
                        if (!state.isCommonError) {
                            RSErrorAlert(message = state.errorMsg, onDismiss = {
                                model.resetUiState()
                            })
                        }
                    }

                    is UiState.Success -> {
                        // Null data and an empty list both show the empty view.
                        if (state.data.isNullOrEmpty()) {
                            NoCouponView()
                        } else {
                            CouponList(
                                couponList = state.data,
                                onShowIemDetail = {
                                    navController.navigate(
                                        NavRoute.CouponDetail.withCouponCode(couponCode = it.code)
                                    )
                                },
                                onLoadMore = { model.getCoupons(isLoadMore = true) }
                            )

                            // Runs on every composition of a non-empty list, so the pending id is
                            // retried as more pages arrive.
                            handleNavigateToDetailCouponIfNeeded(model, couponIdRemember, navController)
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }
}

// Opens the detail screen for the coupon id this screen was started with, once it is in the loaded list.
private fun handleNavigateToDetailCouponIfNeeded(
    model: NanseiCouponViewModel,
    couponIdRemember: MutableState<String?>,
    navController: NavHostController
) {
    // A null id means there is nothing to open, or the jump has already happened.
    if (couponIdRemember.value == null) return

    if (!AppHelper.hasLogin()) {
        // Clears only the app-wide pending id; the local one stays until a logged-in pass finds
        // the coupon.
        AppState.setCouponIdNeedTransition("")
        return
    }

    // The id is non-null here because of the check above; the lookup goes through the loaded
    // coupons.
    val coupon = model.getCouponForNavigateToDetailScreen(couponIdRemember.value!!)
    // If the coupon is not loaded yet nothing happens, and a later composition tries again.
    if (coupon != null) {
        navController.navigate(NavRoute.CouponDetail.withCouponCode(couponCode = coupon.code))
        // Both the local and app-wide pending ids are cleared after navigating, so the jump
        // happens once.
        couponIdRemember.value = null
        AppState.setCouponIdNeedTransition("")
    }
}
