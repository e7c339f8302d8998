/*
 * Chooses which gift-points receiving layout to draw from the tenant set in the shared app
 * configuration, and passes the same navigation controller and view model to whichever layout it
 * picks.
 */
package com.zalsavel.user_app.ui.screens.receive_gift_points

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.receive_gift_points.component.ReceiveGiftPointsMiyako
import com.zalsavel.user_app.ui.screens.receive_gift_points.component.ReceiveGiftPointsSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.ReceiveGiftPointsViewModel

@Composable
fun ReceiveGiftPointsScreen(
    navController: NavHostController,
    model: ReceiveGiftPointsViewModel = viewModel()
) {
    // Tenants other than Seagaia and Miyako fall to the empty branch, so nothing is drawn for
    // them.
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> ReceiveGiftPointsSeagaia(navController, model)
        Tenant.Miyako -> ReceiveGiftPointsMiyako(navController, model)
        else -> {}
    }
}
