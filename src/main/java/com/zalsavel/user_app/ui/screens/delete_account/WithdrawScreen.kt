/*
 * Picks the account-withdrawal screen for the tenant currently set in the app's environment
 * config. It passes that screen the navigation controller and a WithdrawViewModel. By default the
 * view model comes from Compose's viewModel(), which scopes it to the current ViewModelStoreOwner.
 */
package com.zalsavel.user_app.ui.screens.delete_account

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.delete_account.components.WithdrawGranvista
import com.zalsavel.user_app.ui.screens.delete_account.components.WithdrawMiyako
import com.zalsavel.user_app.ui.screens.delete_account.components.WithdrawNansei
import com.zalsavel.user_app.ui.screens.delete_account.components.WithdrawNishitetsu
import com.zalsavel.user_app.ui.screens.delete_account.components.WithdrawSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.WithdrawViewModel

@Composable
fun WithdrawScreen(navController: NavHostController, model: WithdrawViewModel = viewModel()) {
    // Granvista and Indeterminacy share one layout. Any tenant not listed falls to the empty
    // branch, and the screen renders nothing.
    when (AppState.envConfig.currentTenant) {
        Tenant.Granvista, Tenant.Indeterminacy -> WithdrawGranvista(navController, model)
        Tenant.Miyako -> WithdrawMiyako(navController, model)
        Tenant.Seagaia -> WithdrawSeagaia(navController, model)
        Tenant.Nishitetsu -> WithdrawNishitetsu(navController, model)
        Tenant.Nansei -> WithdrawNansei(navController, model)
        else -> {} // Fallback for other tenants
    }
}
