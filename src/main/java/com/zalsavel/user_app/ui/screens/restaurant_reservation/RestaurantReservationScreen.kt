/*
 * Picks the restaurant reservation layout for the active tenant, read from the app-wide
 * environment config, and hands off to that tenant's composable. Only the shared Miyako/Granvista
 * layout receives the view model; the other layouts get just the navigation controller.
 */
package com.zalsavel.user_app.ui.screens.restaurant_reservation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.restaurant_reservation.components.RestaurantReservationMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.restaurant_reservation.components.RestaurantReservationNishitetsu
import com.zalsavel.user_app.ui.screens.restaurant_reservation.components.RestaurantReservationSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.RestaurantReservationViewModel

@Composable
fun RestaurantReservationScreen(
    navController: NavHostController,
    viewModel: RestaurantReservationViewModel = viewModel()
) {
    val currentTenant = AppState.envConfig.currentTenant
    when (currentTenant) {
        // Indeterminacy uses the same layout as Miyako and Granvista.
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy -> RestaurantReservationMiyakoAndGranvista(navController, viewModel)
        Tenant.Seagaia -> RestaurantReservationSeagaia(navController)
        // Nansei draws nothing, so the screen stays blank for that tenant.
        Tenant.Nansei -> {}
        Tenant.Nishitetsu -> RestaurantReservationNishitetsu(navController)
    }
}
