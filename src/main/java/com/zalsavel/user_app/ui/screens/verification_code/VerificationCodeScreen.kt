/*
 * Chooses which verification-code layout to show from the current tenant in AppState.envConfig,
 * and passes the navigation controller, email and send-to details to it. Miyako, Granvista and
 * Indeterminacy share one layout. Seagaia also gets the membership number and the view model.
 * Nansei gets the view model but not the membership number. Nishitetsu gets neither. Any other
 * tenant draws nothing here.
 */
package com.zalsavel.user_app.ui.screens.verification_code

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.verification_code.components.VerificationCodeMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.verification_code.components.VerificationCodeNansei
import com.zalsavel.user_app.ui.screens.verification_code.components.VerificationCodeNishitetsu
import com.zalsavel.user_app.ui.screens.verification_code.components.VerificationCodeSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.VerificationCodeViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

/**
 * email and membershipNumber may be null and are passed on without checks. If the caller gives no
 * viewModel, viewModel() supplies one scoped to the current ViewModelStoreOwner.
 */
@Composable
fun VerificationCodeScreen(
    navController: NavHostController,
    email: String?,
    membershipNumber: String?,
    verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo,
    viewModel: VerificationCodeViewModel = viewModel()
) {
    // The tenant is read during composition. A new tenant value must be added as a branch here, or
    // it falls into the empty else and shows nothing.
    when (AppState.envConfig.currentTenant) {
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy -> {
            VerificationCodeMiyakoAndGranvista(
                navController,
                email,
                membershipNumber,
                verificationCodeInfo,
                viewModel
            )
        }

        Tenant.Seagaia -> {
            VerificationCodeSeagaia(
                navController,
                email,
                membershipNumber,
                verificationCodeInfo,
                viewModel
            )
        }

        Tenant.Nishitetsu -> {
            VerificationCodeNishitetsu(navController, email, verificationCodeInfo)
        }
        Tenant.Nansei -> {
            VerificationCodeNansei(
                navController,
                email,
                verificationCodeInfo,
                viewModel
            )
        }

        else -> {}
    }
}
