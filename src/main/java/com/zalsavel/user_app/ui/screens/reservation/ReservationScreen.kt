/*
 * Chooses which reservation layout to show from the tenant held in the shared app configuration,
 * and places it in a full-screen box. The navigation controller is passed through unchanged, so
 * each tenant-specific layout handles its own navigation.
 */
package com.zalsavel.user_app.ui.screens.reservation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.reservation.components.ReservationMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.reservation.components.ReservationNishitetsu
import com.zalsavel.user_app.ui.screens.reservation.components.ReservationSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun ReservationScreen(navController: NavHostController) {

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The tenant is read each time this composable runs. Miyako, Granvista and Indeterminacy
        // share one layout, while Nansei and any other tenant leave the box empty.
        when (AppState.envConfig.currentTenant) {
            Tenant.Miyako -> ReservationMiyakoAndGranvista(navController)
            Tenant.Granvista -> ReservationMiyakoAndGranvista(navController)
            Tenant.Indeterminacy -> ReservationMiyakoAndGranvista(navController)
            Tenant.Seagaia -> ReservationSeagaia(navController)
            Tenant.Nishitetsu -> ReservationNishitetsu(navController)
            Tenant.Nansei -> {
            }

            else -> {
            }
        }
    }
}
