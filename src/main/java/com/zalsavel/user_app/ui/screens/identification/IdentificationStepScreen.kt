/*
 * Shows the identification step as a full-screen scrollable column whose content is chosen by the
 * current tenant in AppState.envConfig. Every tenant's content composable gets the same
 * navController and view model. A back button reverts the view model's data for the previous
 * screen and then pops the back stack.
 */
package com.zalsavel.user_app.ui.screens.identification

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
import com.zalsavel.user_app.ui.screens.identification.component.GrandVistaAndMiyakoIdentificationStepContent
import com.zalsavel.user_app.ui.screens.identification.component.NishitetsuIdentificationStepContent
import com.zalsavel.user_app.ui.screens.identification.component.SeagaiaIdentificationStepContent
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.IdentificationStepViewModel

/**
 * The default viewModel() comes from the nearest ViewModelStoreOwner, so the tenant content and
 * the back button share one instance unless a caller passes its own.
 */
@Composable
fun IdentificationStepScreen(
    navController: NavHostController,
    viewModel: IdentificationStepViewModel = viewModel()
) {
    // The scroll state is remembered, so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    RSScreenWithBackground{
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            // Granvista and Miyako share one content composable. Any other tenant falls to else
            // and leaves the column empty, so only the back button shows.
            when(AppState.envConfig.currentTenant){
                Tenant.Granvista, Tenant.Miyako ->{
                    GrandVistaAndMiyakoIdentificationStepContent(navController,viewModel)
                }
                Tenant.Nishitetsu ->{
                    NishitetsuIdentificationStepContent(navController, viewModel)
                }
                Tenant.Seagaia ->{
                    SeagaiaIdentificationStepContent(navController,viewModel)
                }
                else ->{}
            }
        }

        // On each tap the view model data is reverted first, and only then is the back stack
        // popped.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = {
                viewModel.revertDataForPreviousScreen()
                navController.popBackStack()
            }
        )
    }
}
