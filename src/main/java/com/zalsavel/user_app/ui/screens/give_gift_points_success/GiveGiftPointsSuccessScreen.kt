/*
 * Routes the gift-points success screen to a layout chosen by AppState.envConfig.currentTenant,
 * passing the navigation controller, PIN number and given points amount through unchanged.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_success

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.give_gift_points_success.component.GiveGiftPointsSuccessMiyako
import com.zalsavel.user_app.ui.screens.give_gift_points_success.component.GiveGiftPointsSuccessSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

/**
 * pointExpiredAt defaults to an empty string, and only the Seagaia layout receives it.
 */
@Composable
fun GiveGiftPointsSuccessScreen(
    navController: NavHostController,
    pinNumber: String,
    givenPointsAmount: String,
    pointExpiredAt: String = ""
) {
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> GiveGiftPointsSuccessSeagaia(navController, pinNumber, givenPointsAmount, pointExpiredAt)
        // The Miyako layout gets no expiry value, and any tenant other than Seagaia or Miyako
        // shows nothing on this screen.
        Tenant.Miyako -> GiveGiftPointsSuccessMiyako(navController, pinNumber, givenPointsAmount)
        else -> {}
    }
}
