/*
 * Shows the gift-points membership-number screen by choosing a layout for the current tenant. The
 * navigation controller and one SendGiftPointsViewModel are passed to that tenant's composable, so
 * the layouts share the same gift-sending state.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_membership_number

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.give_gift_points_membership_number.component.GiveGiftPointsMembershipNumberMiyako
import com.zalsavel.user_app.ui.screens.give_gift_points_membership_number.component.GiveGiftPointsMembershipNumberSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.SendGiftPointsViewModel

/**
 * When no model is given, viewModel() supplies one scoped to the current ViewModelStoreOwner, such
 * as the navigation back stack entry.
 */
@Composable
fun GiveGiftPointsMembershipNumberScreen(
    navController: NavHostController,
    model: SendGiftPointsViewModel = viewModel(),
) {

    // Any tenant other than Miyako or Seagaia falls to the empty branch, so the screen draws
    // nothing.
    when (AppState.envConfig.currentTenant) {
        Tenant.Miyako -> GiveGiftPointsMembershipNumberMiyako(navController, model)
        Tenant.Seagaia -> GiveGiftPointsMembershipNumberSeagaia(navController, model)
        else -> { }
    }

}
