/*
 * Shows one campaign's details, choosing the close button's colors and padding by the current
 * tenant. A one-time effect asks the view model to load the campaign. The view model's UI state
 * then picks an error alert, a loading view or the content. The close button is drawn in every
 * state and pops the navigation back stack.
 */
package com.zalsavel.user_app.ui.screens.campaign_detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.CampaignDetailViewModel

@Composable
fun CampaignDetailScreen(
    navController: NavHostController,
    campaignId: Int,
    model: CampaignDetailViewModel = viewModel()
) {
    val tenant = AppState.envConfig.currentTenant
    val state = model.getCampaignDetailUiState.value
    // Seagaia places the button 27dp from the end and 14dp from the bottom, while every other
    // tenant uses 14dp and 24dp.
    val paddingBackIcon = when (tenant) {
        Tenant.Seagaia -> PaddingValues(start = 0.dp, top = 0.dp, end = 27.dp, bottom = 14.dp)
        else -> PaddingValues(start = 0.dp, top = 0.dp, end = 14.dp, bottom = 24.dp)
    }
    val closeBackIconBackgroundColor =
        when (tenant) {
            Tenant.Seagaia -> colorResource(id = R.color.primary)
            else -> colorResource(id = R.color.button_with_icon_bg)
        }
    val closeBackIconColor =
        when (tenant) {
            Tenant.Seagaia -> colorResource(id = R.color.secondary)
            else -> colorResource(id = R.color.primary)
        }

    // The Unit key runs the load once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.getCampaignDetail(campaignId)
    }

    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        when {
            state is UiState.Error -> {
                // Common errors show no alert here, and dismissing any other error resets the view
                // model's state.
                if (!state.isCommonError())
                    RSErrorAlert(state.errorMsg) { model.resetUiState() }
            }

            state == UiState.Loading -> RSLoadingView()
            state is UiState.Success -> {
                // A success with null data shows nothing but the close button.
                state.data?.let { campaign ->
                    CampaignDetailContent(campaign, tenant)
                }
            }
        }

        // The button is drawn after the state content in the same container, so it overlays it at
        // the bottom end.
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.close_ic),
            modifier = Modifier.align(Alignment.BottomEnd),
            padding = paddingBackIcon,
            containerColor = closeBackIconBackgroundColor,
            tintColor = closeBackIconColor
        ) {
            navController.popBackStack()
        }
    }
}
