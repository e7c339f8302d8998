/*
 * Shows the forced password-change screen: a scrollable column inside a background wrapper that
 * picks a tenant-specific form from the current tenant in AppState, plus a back button. The same
 * view model, identifier and current password go to whichever form is chosen. The identifier is
 * passed as membershipNumber for Miyako and as email for the other three tenants. Any other tenant
 * gets no form, so only the back button is shown.
 */
package com.zalsavel.user_app.ui.screens.force_update_password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.screens.force_update_password.component.ForceUpdatePasswordGranvista
import com.zalsavel.user_app.ui.screens.force_update_password.component.ForceUpdatePasswordMiyako
import com.zalsavel.user_app.ui.screens.force_update_password.component.ForceUpdatePasswordNishitetsu
import com.zalsavel.user_app.ui.screens.force_update_password.component.ForceUpdatePasswordSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.ForceUpdatePasswordViewModel

/**
 * The model defaults to viewModel(), so it is scoped to the current ViewModelStoreOwner and
 * survives recomposition; callers may pass their own instance instead.
 */
@Composable
fun ForceUpdatePasswordScreen(
    navController: NavHostController,
    membershipNumberOrEmail: String,
    currentPassword: String,
    model: ForceUpdatePasswordViewModel = viewModel()
) {
    // Remembered so the scroll position is kept across recompositions; it lets a form taller than
    // the screen scroll instead of being clipped.
    val state = rememberScrollState()
    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(state),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            // Each tenant has its own form layout
            when (AppState.envConfig.currentTenant) {
                // Only this branch treats membershipNumberOrEmail as a membership number; the
                // other branches pass the same string as an email.
                Tenant.Miyako -> ForceUpdatePasswordMiyako(
                    viewModel = model,
                    membershipNumber = membershipNumberOrEmail,
                    currentPassword = currentPassword,
                    navController = navController
                )

                Tenant.Granvista -> ForceUpdatePasswordGranvista(
                    viewModel = model,
                    email = membershipNumberOrEmail,
                    currentPassword = currentPassword,
                    navController = navController
                )

                Tenant.Seagaia -> ForceUpdatePasswordSeagaia(
                    viewModel = model,
                    email = membershipNumberOrEmail,
                    currentPassword = currentPassword,
                    navController = navController
                )

                Tenant.Nishitetsu -> ForceUpdatePasswordNishitetsu(
                    viewModel = model,
                    email = membershipNumberOrEmail,
                    currentPassword = currentPassword,
                    navController = navController
                )

                else -> {}
            }
        }
        // Emitted after the Column and outside the tenant switch, so the back button appears for
        // every tenant, including one with no form, and popBackStack returns to the previous
        // destination.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
