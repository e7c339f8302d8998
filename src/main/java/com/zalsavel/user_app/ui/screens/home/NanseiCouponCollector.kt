/*
 * Flow collector that opens the Nansei coupon screen for each non-empty coupon id it receives.
 * After navigating, it resets AppState.couponIdNeedTransition to an empty string.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import kotlinx.coroutines.flow.FlowCollector
import org.openapitools.client.models.NanseiCouponToNavigate

internal class NanseiCouponCollector(
    private val navController: NavHostController
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Empty ids cause no navigation and leave the state as it is.
        if (value.isNotEmpty()) {
            navController.navigate(NavRoute.NanseiCoupon.withArgs(NanseiCouponToNavigate(value)))
            AppState.couponIdNeedTransition = ""
        }
    }
}
