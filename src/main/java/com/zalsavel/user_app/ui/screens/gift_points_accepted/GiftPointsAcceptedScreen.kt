/*
 * Picks which tenant-specific accepted-gift-points screen to show. It reads the current tenant
 * from AppState's environment config and hands the same navigation controller and view model to
 * the variant it chooses.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list.GiftPointsAcceptedMiyako
import com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list.GiftPointsAcceptedSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.GiftPointsAcceptedViewModel

/**
 * The model defaults to the instance that viewModel() scopes to the current owner, so both
 * variants work with that same instance unless a caller passes one.
 */
@Composable
fun GiftPointsAcceptedScreen(
    navController: NavHostController,
    model: GiftPointsAcceptedViewModel = viewModel()
) {
    val tenant = AppState.envConfig.currentTenant

    // A tenant other than Seagaia or Miyako falls through to the empty else branch, so this screen
    // draws nothing.
    when (tenant) {
        Tenant.Seagaia -> GiftPointsAcceptedSeagaia(navController, model)
        Tenant.Miyako -> GiftPointsAcceptedMiyako(navController, model)
        else -> {}
    }
}
