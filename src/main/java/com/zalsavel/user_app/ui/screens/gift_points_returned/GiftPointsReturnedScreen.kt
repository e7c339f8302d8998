/*
 * Chooses the gift-points-returned layout from the current tenant on each composition, handing the
 * same navigation controller and view model to the Seagaia or Miyako variant.
 */
package com.zalsavel.user_app.ui.screens.gift_points_returned

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list.GiftPointsReturnedMiyako
import com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list.GiftPointsReturnedSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.GiftPointsReturnedViewModel

@Composable
fun GiftPointsReturnedScreen(
    navController: NavHostController,
    model: GiftPointsReturnedViewModel = viewModel(),
) {
    // Any other tenant reaches the empty branch, so nothing renders.
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> {
            GiftPointsReturnedSeagaia(navController, model)
        }

        Tenant.Miyako -> {
            GiftPointsReturnedMiyako(navController, model)
        }

        else -> {}
    }
}
