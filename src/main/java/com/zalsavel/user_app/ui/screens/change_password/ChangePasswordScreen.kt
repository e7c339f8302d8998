/*
 * Chooses a change-password layout based on the tenant in AppState's environment config, then
 * hands the chosen layout the same NavController and ChangePasswordViewModel. By default the view
 * model comes from viewModel(), so it is scoped to the nearest ViewModelStoreOwner and kept across
 * recompositions. A caller can pass its own instance instead.
 */
package com.zalsavel.user_app.ui.screens.change_password

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.ui.screens.change_password.components.ChangePasswordMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.change_password.components.ChangePasswordNansei
import com.zalsavel.user_app.ui.screens.change_password.components.ChangePasswordNishitetsu
import com.zalsavel.user_app.ui.screens.change_password.components.ChangePasswordSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.ChangePasswordViewModel

@Composable
fun ChangePasswordScreen(
    navController: NavController,
    viewModel: ChangePasswordViewModel = viewModel()
) {
    // Each tenant has its own change-password layout; other tenants show nothing
    when (AppState.envConfig.currentTenant) {
        // Indeterminacy reuses the Miyako and Granvista layout instead of having one of its own.
        Tenant.Miyako, Tenant.Granvista,  Tenant.Indeterminacy -> {
            ChangePasswordMiyakoAndGranvista(navController, viewModel)
        }
        Tenant.Seagaia -> {
            ChangePasswordSeagaia(navController, viewModel)
        }
        Tenant.Nishitetsu -> {
            ChangePasswordNishitetsu(navController, viewModel)
        }
        Tenant.Nansei -> {
            ChangePasswordNansei(navController, viewModel)
        }
        else -> {
        }
    }
}
