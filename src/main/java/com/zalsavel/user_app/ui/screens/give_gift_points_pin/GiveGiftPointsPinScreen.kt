/*
 * Chooses the gift-points PIN screen layout by tenant: it reads the current tenant from the app's
 * environment config and passes the navigation controller, recipient membership number, point
 * amount and view model, unchanged, to that tenant's composable.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_pin

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.give_gift_points_pin.component.GiveGiftPointsPinMiyako
import com.zalsavel.user_app.ui.screens.give_gift_points_pin.component.GiveGiftPointsPinSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.GiveGiftPointsPinViewModel

@Composable
fun GiveGiftPointsPinScreen(
    navController: NavHostController,
    targetMembershipNumber: String,
    givenPointsAmount: String,
    model: GiveGiftPointsPinViewModel = viewModel(),
) {
    // Any tenant other than Seagaia or Miyako takes the empty branch, so this screen draws
    // nothing.
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> GiveGiftPointsPinSeagaia(navController, targetMembershipNumber, givenPointsAmount, model)
        Tenant.Miyako -> GiveGiftPointsPinMiyako(navController, targetMembershipNumber, givenPointsAmount, model)
        else -> {}
    }
}
