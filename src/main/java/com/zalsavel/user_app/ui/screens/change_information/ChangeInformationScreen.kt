/*
 * Builds the information-editing page: a vertically scrolling column inside the shared background
 * container, followed by a back button. The column holds exactly one tenant-specific form, chosen
 * from the current tenant in AppState's environment config. Every form gets the same navController
 * and the same ChangeInformationViewModel, which viewModel() supplies by default, so the form
 * state lives in that one model. The back button pops the navigation back stack.
 */
package com.zalsavel.user_app.ui.screens.change_information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.screens.change_information.components.ChangeInformationGranvista
import com.zalsavel.user_app.ui.screens.change_information.components.ChangeInformationMiyako
import com.zalsavel.user_app.ui.screens.change_information.components.ChangeInformationNansei
import com.zalsavel.user_app.ui.screens.change_information.components.ChangeInformationNishitetsu
import com.zalsavel.user_app.ui.screens.change_information.components.ChangeInformationSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

/**
 * 情報修正ページ
 */
@Composable
fun ChangeInformationScreen(navController: NavHostController, model: ChangeInformationViewModel = viewModel()) {

    //スクロール状態を初期化
    val scrollState = rememberScrollState()
    // One value is used for both start and end padding, so the content is inset 14 dp on each
    // side.
    val horizontalPadding = 14

    //画面
    RSScreenWithBackground(
        padding = PaddingValues(
            start = horizontalPadding.dp,
            end = horizontalPadding.dp,
            top = 12.dp,
            bottom = 6.dp
        ),
    ) {
        // verticalScroll with the remembered state lets a form taller than the screen scroll while
        // keeping its position across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(72.dp))
            // The tenant is read on each composition. Any tenant without a branch falls through to
            // the empty else, so only the two spacers are drawn.
            when (AppState.envConfig.currentTenant) {
                Tenant.Seagaia -> {
                    ChangeInformationSeagaia(
                        navController = navController,
                        model = model
                    )
                }

                // Indeterminacy gets the Miyako form rather than no form.
                Tenant.Miyako, Tenant.Indeterminacy -> {
                    ChangeInformationMiyako(
                        navController = navController,
                        model = model
                    )
                }

                Tenant.Granvista -> {
                    ChangeInformationGranvista(
                        navController = navController,
                        model = model
                    )
                }

                Tenant.Nishitetsu -> {
                    ChangeInformationNishitetsu(
                        navController = navController,
                        model = model
                    )
                }

                Tenant.Nansei -> {
                    ChangeInformationNansei(
                        navController = navController,
                        model = model
                    )
                }

                else -> {}
            }
            // Adds 36 dp of scrollable space below the form's last element.
            Spacer(Modifier.height(36.dp))
        }
        // The back button is drawn after the column inside the same container. popBackStack
        // returns false and does nothing when there is no entry to pop.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            })
    }
}
