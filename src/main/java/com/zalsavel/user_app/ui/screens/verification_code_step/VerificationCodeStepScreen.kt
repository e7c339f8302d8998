/*
 * Shows the verification-code step by choosing one tenant-specific content composable from the
 * tenant in the app's environment config. Every variant shares the same view model and nav
 * controller. A back button below the content reverts the view model's data for some tenant and
 * register-flow pairs, then pops the back stack exactly once.
 */
package com.zalsavel.user_app.ui.screens.verification_code_step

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
import com.zalsavel.user_app.ui.screens.verification_code_step.components.VerificationCodeStepGranvista
import com.zalsavel.user_app.ui.screens.verification_code_step.components.VerificationCodeStepMiyako
import com.zalsavel.user_app.ui.screens.verification_code_step.components.VerificationCodeStepNansei
import com.zalsavel.user_app.ui.screens.verification_code_step.components.VerificationCodeStepNishitetsu
import com.zalsavel.user_app.ui.screens.verification_code_step.components.VerificationCodeStepSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.VerificationCodeStepViewModel

import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

@Composable
fun VerificationCodeStepScreen(
    navController: NavHostController,
    verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo,
    model: VerificationCodeStepViewModel = viewModel()
) {
    // Remembered so the scroll position survives recomposition, letting tall tenant content scroll
    // inside the full-size column.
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
            // Only Miyako receives the whole send-to info and Nansei only its email; the other
            // three get just the model and nav controller, and any unlisted tenant leaves the
            // column empty.
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> VerificationCodeStepMiyako(
                    verificationCodeInfo,
                    model,
                    navController
                )

                Tenant.Granvista -> VerificationCodeStepGranvista(model, navController)
                Tenant.Seagaia -> VerificationCodeStepSeagaia(model, navController)
                Tenant.Nishitetsu -> VerificationCodeStepNishitetsu(model, navController)
                Tenant.Nansei -> VerificationCodeStepNansei(
                    model,
                    navController,
                    verificationCodeInfo.email
                )

                else -> {}
            }
        }

        // Back button: restores the previous screen's data where the tenant/flow needs it, then navigates back
        RSRoundedButtonIcon(painterResource(R.drawable.back_ic)) {
            when (AppState.envConfig.currentTenant) {
                // Miyako always reverts and then falls through to the single pop at the end of the
                // handler.
                Tenant.Miyako -> model.revertDataForPreviousScreen()
                Tenant.Granvista, Tenant.Seagaia, Tenant.Nishitetsu -> {
                    // For these three tenants the revert runs only in the forgot-membership-number
                    // and not-enrolled flows; in any other flow the screen is popped without
                    // reverting.
                    when (AppState.localRegisterFlow.flow) {
                        RegisterFlow.ForgotMembershipNumber, RegisterFlow.NotEnrolled -> {
                            model.revertDataForPreviousScreen()
                            navController.popBackStack()
                            // Returning here keeps the trailing pop below from running a second
                            // time, which would leave two screens at once.
                            return@RSRoundedButtonIcon
                        }

                        else -> {
                            navController.popBackStack()
                            return@RSRoundedButtonIcon
                        }
                    }
                }

                else -> {}
            }
            // Reached only by Miyako and by tenants caught by the else branch, which pop without
            // reverting.
            navController.popBackStack()
        }
    }
}
