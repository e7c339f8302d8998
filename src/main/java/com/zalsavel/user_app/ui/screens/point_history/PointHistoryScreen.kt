/*
 * Chooses the point-history layout for the current tenant in the app's environment config. It
 * passes the navigation controller and the view model through unchanged.
 */
package com.zalsavel.user_app.ui.screens.point_history

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.point_history.components.PointHistoryMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.point_history.components.PointHistoryNishitetsu
import com.zalsavel.user_app.ui.screens.point_history.components.PointHistorySeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.PointHistoryViewModel

@Composable
fun PointHistoryScreen(navController: NavHostController, model: PointHistoryViewModel = viewModel()) {
    when (AppState.envConfig.currentTenant) {
        // Indeterminacy uses the same layout as Miyako and Granvista instead of falling to an
        // empty branch.
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy -> PointHistoryMiyakoAndGranvista(navController, model)
        Tenant.Seagaia -> PointHistorySeagaia(navController, model)
        Tenant.Nishitetsu -> PointHistoryNishitetsu(navController, model)
        // For Nansei, and for any tenant not listed, nothing is composed, so the screen stays
        // blank.
        Tenant.Nansei -> {}
        else -> {}
    }
}
