/*
 * Builds the login screen: a scrollable column inside a background wrapper whose body is picked
 * from the current tenant in AppState.envConfig, and a back button. The navigation controller and
 * one LoginViewModel are passed to whichever tenant content is shown, so that content does the
 * actual sign-in work.
 */
package com.zalsavel.user_app.ui.screens.login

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
import com.zalsavel.user_app.ui.screens.login.contents.GranvistaLoginContent
import com.zalsavel.user_app.ui.screens.login.contents.MiyakoLoginContent
import com.zalsavel.user_app.ui.screens.login.contents.NanseiLoginContent
import com.zalsavel.user_app.ui.screens.login.contents.NishitetsuLoginContent
import com.zalsavel.user_app.ui.screens.login.contents.SeagaiaLoginContent
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.LoginViewModel

/**
 * The default model comes from viewModel(), which reuses the instance held by the current
 * ViewModelStoreOwner, so recompositions keep the same login state.
 */
@Composable
fun LoginScreen(navController: NavHostController, model: LoginViewModel = viewModel()) {
    // Remembered so the scroll position survives recomposition when the tenant content redraws.
    val state = rememberScrollState()
    RSScreenWithBackground {
        // Alignment.Center takes a two-dimensional alignment, so this align call needs a Box-style
        // receiver from the wrapper's content lambda.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(state),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            // Each tenant has its own login content; an undetermined tenant shows none
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> {
                    MiyakoLoginContent(navController, model)
                }

                Tenant.Granvista -> {
                    GranvistaLoginContent(navController, model)
                }

                Tenant.Seagaia -> {
                    SeagaiaLoginContent(navController, model)
                }

                // Only the back button is shown here, so the user can still leave.
                Tenant.Indeterminacy -> {}
                Tenant.Nishitetsu -> NishitetsuLoginContent(navController, model)
                Tenant.Nansei -> NanseiLoginContent(navController, model)
            }
        }

        // Declared after the column in the same wrapper, so it is drawn on top of the scrolled
        // content.
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
    }
}
