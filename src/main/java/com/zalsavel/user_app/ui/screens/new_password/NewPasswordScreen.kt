/*
 * Chooses the new-password layout from the tenant in AppState.envConfig, read on each composition.
 * It passes the same navigation controller, reset token and view model to whichever layout it
 * picks. The view model is obtained once here, so the layout works with the instance the caller
 * supplies or the default one.
 */
package com.zalsavel.user_app.ui.screens.new_password

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.new_password.components.NewPasswordMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.new_password.components.NewPasswordNansei
import com.zalsavel.user_app.ui.screens.new_password.components.NewPasswordNishitetsu
import com.zalsavel.user_app.ui.screens.new_password.components.NewPasswordSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.NewPasswordViewModel

@Composable
fun NewPasswordScreen(
    navController: NavHostController,
    passwordResetToken: String,
    model: NewPasswordViewModel = viewModel()
) {
    // Miyako, Granvista and Indeterminacy share one layout. Any tenant not listed falls to the
    // empty branch, so nothing is drawn.
    when (AppState.envConfig.currentTenant) {
        Tenant.Miyako,
        Tenant.Granvista,
        Tenant.Indeterminacy -> NewPasswordMiyakoAndGranvista(navController, passwordResetToken, model)
        Tenant.Seagaia -> NewPasswordSeagaia(navController, passwordResetToken, model)
        Tenant.Nishitetsu -> NewPasswordNishitetsu(navController, passwordResetToken, model)
        Tenant.Nansei -> NewPasswordNansei(navController, passwordResetToken, model)
        else -> {}
    }
}
