/*
 * Chooses the points-held breakdown layout for the tenant set in AppState's environment config and
 * composes it, handing on the same navController.
 */
package com.zalsavel.user_app.ui.screens.breakdown_of_points_held

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.breakdown_of_points_held.components.BreakdownOfPointsHeldMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.breakdown_of_points_held.components.BreakdownOfPointsHeldNishitetsu
import com.zalsavel.user_app.ui.screens.breakdown_of_points_held.components.BreakdownOfPointsHeldSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun BreakdownOfPointsHeldScreen(navController: NavHostController) {
    // Read during composition from global AppState, not passed in as a parameter.
    val currentTenant = AppState.envConfig.currentTenant
    when (currentTenant) {
        // Indeterminacy, Granvista and Miyako all reuse the same combined layout.
        Tenant.Indeterminacy ->   BreakdownOfPointsHeldMiyakoAndGranvista(navController)
        Tenant.Seagaia ->   BreakdownOfPointsHeldSeagaia(navController)
        Tenant.Nishitetsu -> BreakdownOfPointsHeldNishitetsu(navController)
        Tenant.Granvista -> BreakdownOfPointsHeldMiyakoAndGranvista(navController)
        Tenant.Miyako -> BreakdownOfPointsHeldMiyakoAndGranvista(navController)
        // Nansei composes nothing, so this screen stays blank for that tenant.
        Tenant.Nansei -> {}
    }


}
