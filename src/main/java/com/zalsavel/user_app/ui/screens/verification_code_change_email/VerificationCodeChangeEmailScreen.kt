/*
 * Chooses which tenant's email-change verification code screen to show by reading
 * AppState.envConfig.currentTenant each time it composes. The navigation controller, the email and
 * the view model are passed unchanged to the chosen component, so each variant works with the one
 * model passed in or created here. A tenant with no branch falls to the empty else and draws
 * nothing.
 */
package com.zalsavel.user_app.ui.screens.verification_code_change_email

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.verification_code_change_email.components.VerificationCodeChangeEmailMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.verification_code_change_email.components.VerificationCodeChangeEmailNansei
import com.zalsavel.user_app.ui.screens.verification_code_change_email.components.VerificationCodeChangeEmailNishitetsu
import com.zalsavel.user_app.ui.screens.verification_code_change_email.components.VerificationCodeChangeEmailSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.VerificationCodeChangeEmailViewModel

/**
 * When the caller passes no model, viewModel() returns the instance kept by the nearest
 * ViewModelStoreOwner, so recomposition reuses the same model.
 */
@Composable
fun VerificationCodeChangeEmailScreen(
    navController: NavHostController,
    email: String,
    model: VerificationCodeChangeEmailViewModel = viewModel()
){
    when(AppState.envConfig.currentTenant){
        // Indeterminacy uses the Miyako and Granvista layout.
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy -> VerificationCodeChangeEmailMiyakoAndGranvista(
            navController, email, model
        )
        Tenant.Seagaia -> VerificationCodeChangeEmailSeagaia(
            navController, email, model
        )
        Tenant.Nishitetsu -> VerificationCodeChangeEmailNishitetsu(
            navController, email, model
        )
        Tenant.Nansei -> VerificationCodeChangeEmailNansei(
            navController, email, model
        )
        else -> {}
    }
}
