/*
 * Chooses the change-email layout for the tenant set in AppState and passes it the navigation
 * controller and one ChangeEmailViewModel. The default model comes from viewModel(), so it is
 * scoped to the nearest ViewModelStoreOwner. This screen only routes; the chosen composable owns
 * the layout and behaviour.
 */
package com.zalsavel.user_app.ui.screens.change_email

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.change_email.components.ChangeEmailGranvista
import com.zalsavel.user_app.ui.screens.change_email.components.ChangeEmailNishitetsu
import com.zalsavel.user_app.ui.screens.change_email.components.ChangeEmailSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.ChangeEmailViewModel

@Composable
fun ChangeEmailScreen(
    navController: NavHostController,
    model: ChangeEmailViewModel = viewModel(),
) {
    // The tenant is read during composition, and a tenant with no branch falls into the empty
    // else, so the screen shows nothing.
    when (AppState.envConfig.currentTenant) {
        Tenant.Miyako, Tenant.Indeterminacy -> {
            ChangeEmailMiyakoAndGranvista(
                navController = navController,
                model = model
            )
        }
        Tenant.Nansei -> {
            ChangeEmailNansei(
                navController = navController,
                model = model,
            )
        }
        Tenant.Granvista -> {
            ChangeEmailGranvista(
                navController = navController,
                model = model
            )
        }
        Tenant.Seagaia -> {
            ChangeEmailSeagaia(
                navController = navController,
                model = model
            )
        }
        // This variant takes the view model under the parameter name viewModel, not model.
        Tenant.Nishitetsu -> {
            ChangeEmailNishitetsu(
                navController = navController,
                viewModel = model
            )
        }
        else -> {}
    }
}
