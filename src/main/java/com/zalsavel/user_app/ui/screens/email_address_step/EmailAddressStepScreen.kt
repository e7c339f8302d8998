/*
 * Shows the email-address registration step by choosing a tenant-specific form from
 * AppState.envConfig.currentTenant and passing each form the same EmailStepViewModel and
 * NavHostController. The form sits in a scrollable column over a shared background, with a back
 * button overlaid. Pressing back first adjusts the view model's register data for the current
 * tenant, and for Seagaia also for the current register flow. It then pops the navigation back
 * stack once.
 */
package com.zalsavel.user_app.ui.screens.email_address_step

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
import com.zalsavel.user_app.ui.screens.email_address_step.components.EmailAddressStepGranvista
import com.zalsavel.user_app.ui.screens.email_address_step.components.EmailAddressStepMiyako
import com.zalsavel.user_app.ui.screens.email_address_step.components.EmailAddressStepNansei
import com.zalsavel.user_app.ui.screens.email_address_step.components.EmailAddressStepNishitetsu
import com.zalsavel.user_app.ui.screens.email_address_step.components.EmailAddressStepSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.EmailStepViewModel

/**
 * viewModel() returns the instance held by the current ViewModelStoreOwner, so the tenant form and
 * the back button act on the same model state.
 */
@Composable
fun EmailAddressStepScreen(navController: NavHostController, model: EmailStepViewModel = viewModel()) {
    // Remembered so the scroll position survives recomposition of this screen.
    val scrollState = rememberScrollState()

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            // The tenant is read from global AppState, not from the model; any tenant not listed
            // falls to the empty branch and leaves the column blank.
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> {
                    EmailAddressStepMiyako(model, navController)
                }

                Tenant.Granvista -> {
                    EmailAddressStepGranvista(model, navController)
                }

                Tenant.Seagaia -> {
                    EmailAddressStepSeagaia(model, navController)
                }

                Tenant.Nishitetsu -> {
                    EmailAddressStepNishitetsu(model, navController)
                }

                Tenant.Nansei -> {
                    EmailAddressStepNansei(model, navController)
                }

                else -> {}
            }
        }

        RSRoundedButtonIcon(painter = painterResource(R.drawable.back_ic)) {
            // Register data is cleaned up before popping, so the previous screen sees the reset or
            // reverted values.
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> {
                    model.resetRegisterData()
                }
                Tenant.Granvista -> {
                    model.revertDataForPreviousScreen()
                }
                Tenant.Seagaia -> {
                    // Each Seagaia branch pops and returns itself, so the shared pop at the end of
                    // this lambda does not run a second time for this tenant.
                    when (AppState.localRegisterFlow.flow) {
                        RegisterFlow.NotEnrolled -> {
                            model.resetRegisterData()
                            navController.popBackStack()
                            return@RSRoundedButtonIcon
                        }
                        RegisterFlow.ForgotMembershipNumber, RegisterFlow.AlreadyJoined -> {
                            model.revertDataForPreviousScreen()
                            navController.popBackStack()
                            return@RSRoundedButtonIcon
                        }
                        else -> {
                            navController.popBackStack()
                            return@RSRoundedButtonIcon
                        }
                    }
                }

                Tenant.Nishitetsu -> {
                    model.revertDataForPreviousScreen()
                }
                else -> {}
            }
            // Reached for Miyako, Granvista, Nishitetsu, Nansei and unlisted tenants; Nansei and
            // unlisted tenants pop without changing any model data.
            navController.popBackStack()
        }
    }
}
