/*
 * Shows the membership-number registration step: a scrollable column inside the shared background
 * screen holds one form, chosen by the current tenant in AppState's environment config. Each of
 * the four listed tenants gets its own form, and all of them receive the same view model and
 * navigation controller. For any other tenant the column stays empty and only the back button
 * appears.
 */
package com.zalsavel.user_app.ui.screens.membership_number_step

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
import com.zalsavel.user_app.ui.screens.membership_number_step.components.MembershipNumberStepGranvista
import com.zalsavel.user_app.ui.screens.membership_number_step.components.MembershipNumberStepMiyako
import com.zalsavel.user_app.ui.screens.membership_number_step.components.MembershipNumberStepNishitetsu
import com.zalsavel.user_app.ui.screens.membership_number_step.components.MembershipNumberStepSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.MembershipNumberStepViewModel

@Composable
fun MembershipNumberStepScreen(
    navController: NavHostController,
    model: MembershipNumberStepViewModel = viewModel(),
) {
    // The scroll state is remembered, so the scroll position survives recomposition.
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
            // The tenant is read during composition and is not observed state, so a change to it
            // is seen only when this screen recomposes.
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> {
                    MembershipNumberStepMiyako(viewModel = model, navController)
                }
                 Tenant.Granvista ->{
                    MembershipNumberStepGranvista(viewModel = model, navController)
                }
                 Tenant.Seagaia -> {
                    MembershipNumberStepSeagaia(viewModel = model,navController)
                }
                Tenant.Nishitetsu -> {
                    MembershipNumberStepNishitetsu(viewModel = model,navController)
                }
                else -> {}
            }
        }
        // The back action clears the model's registration data first and then pops the back stack.
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = {
                model.resetRegisterData()
                navController.popBackStack()
            }
        )
    }
}
