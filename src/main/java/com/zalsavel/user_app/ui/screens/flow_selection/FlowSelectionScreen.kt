/*
 * Shows the flow-selection screen by picking one tenant-specific composable, based on the current
 * tenant in the global environment config, and passes the caller's navigation controller to
 * whichever one is chosen.
 */
package com.zalsavel.user_app.ui.screens.flow_selection

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.flow_selection.components.FlowSelectionGranvista
import com.zalsavel.user_app.ui.screens.flow_selection.components.FlowSelectionMiyako
import com.zalsavel.user_app.ui.screens.flow_selection.components.FlowSelectionNansei
import com.zalsavel.user_app.ui.screens.flow_selection.components.FlowSelectionNishitetsu
import com.zalsavel.user_app.ui.screens.flow_selection.components.FlowSelectionSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun FlowSelectionScreen(
    navController: NavHostController,
) {
    // The tenant is read each time this composable runs; a tenant with no branch here reaches the
    // else case, which draws nothing and leaves the screen empty.
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> FlowSelectionSeagaia(navController = navController)
        Tenant.Miyako -> FlowSelectionMiyako(navController = navController)
        Tenant.Granvista -> FlowSelectionGranvista(navController = navController)
        Tenant.Nishitetsu -> FlowSelectionNishitetsu(navController = navController)
        Tenant.Nansei -> FlowSelectionNansei(navController = navController)
        else -> {}
    }
}
