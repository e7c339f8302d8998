/*
 * Shows the password step of a sign-up or sign-in flow, picking a layout by the current tenant
 * read from AppState, with a back button over it. The chosen layout and the back button share one
 * PasswordStepViewModel, and the back button rolls its data back before leaving the screen.
 */
package com.zalsavel.user_app.ui.screens.password_step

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
import com.zalsavel.user_app.ui.screens.password_step.components.PasswordStepGranvista
import com.zalsavel.user_app.ui.screens.password_step.components.PasswordStepMiyako
import com.zalsavel.user_app.ui.screens.password_step.components.PasswordStepNansei
import com.zalsavel.user_app.ui.screens.password_step.components.PasswordStepNishitetsu
import com.zalsavel.user_app.ui.screens.password_step.components.PasswordStepSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.PasswordStepViewModel

/**
 * Because model defaults to viewModel(), the instance is tied to the current navigation entry, so
 * it survives recomposition.
 */
@Composable
fun PasswordStepScreen(
    navController: NavHostController,
    model: PasswordStepViewModel = viewModel(),
) {
    // Remembering the scroll state keeps the scroll position across recompositions, and vertical
    // scrolling lets tall tenant layouts fit on short screens.
    val scrollState = rememberScrollState()


    RSScreenWithBackground {
        // The two-dimensional Alignment.Center passed to align comes from the scope that
        // RSScreenWithBackground gives its content, not from Column.
        Column(
            modifier = Modifier.fillMaxSize().align(Alignment.Center).verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            // Each tenant has its own password step layout; other tenants show nothing here
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> PasswordStepMiyako(viewModel = model, navController = navController)
                Tenant.Granvista -> PasswordStepGranvista(
                    viewModel = model,
                    navController = navController
                )

                Tenant.Seagaia -> PasswordStepSeagaia(viewModel = model, navController = navController)
                Tenant.Nishitetsu -> PasswordStepNishitetsu(
                    viewModel = model,
                    navController = navController
                )

                Tenant.Nansei -> PasswordStepNansei(viewModel = model, navController = navController)
                else -> Unit
            }
        }


        // This button is declared after the Column, so it is drawn above the scrolling content;
        // revertDataForPreviousScreen runs before popBackStack so the model is restored while this
        // screen is still on the stack.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),

            onClick = {
                model.revertDataForPreviousScreen()
                navController.popBackStack()
            }

        )

    }
}
