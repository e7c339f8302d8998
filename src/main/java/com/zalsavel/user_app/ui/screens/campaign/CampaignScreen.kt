/*
 * Renders the campaign screen: a banner, an optional favorites-only checkbox and a body chosen
 * from the view model's campaign UI state. CampaignScreen requests the first page once when it
 * enters composition, then shows whatever state the view model reports. The checkbox and list
 * paging call back into the view model, which changes that state and so changes the body. The
 * local onlyFavorite flag is shared by the initial fetch, the checkbox handler and the load-more
 * callback. NoCampaignView fills the body when a successful result holds no campaigns.
 */
package com.zalsavel.user_app.ui.screens.campaign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.campaign.campaign_list.CampaignList
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.CampaignViewModel

@Composable
fun CampaignScreen(
    navController: NavHostController,
    model: CampaignViewModel = viewModel()
) {
    // The tenant is read on each recomposition and only decides whether the favorite filter is
    // shown.
    val currentTenant = AppState.envConfig.currentTenant
    // remember keeps the flag across recompositions but not after the screen leaves composition,
    // so each new visit starts with favorites off.
    var onlyFavorite by remember { mutableStateOf(false) }
    // The when below branches on this value, so the body follows whatever state the view model
    // last set.
    val uiState = model.getCampaignsUiState.value
    // Keyed on Unit, so this runs only on first composition; later filter changes reach the view
    // model through changeFavoriteState instead.
    LaunchedEffect(Unit) {
        model.getCampaigns(onlyFavorite = onlyFavorite)
    }
    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            RSScreenBanner(
                titleRes = R.string.campaign_screen_title,
                bannerRes = R.drawable.campaign_banner
            )
            // The 24dp gap stays even when the checkbox is hidden, so the list starts at the same
            // offset for every tenant.
            Spacer(Modifier.height(24.dp))
            // Favorite filter (hidden for Seagaia and Nishitetsu)
            if (currentTenant != Tenant.Seagaia && currentTenant != Tenant.Nishitetsu) {
                Box(
                    modifier = Modifier.padding(horizontal = 13.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The handler inverts the local flag instead of using the callback argument,
                    // then passes the new value on; for example false becomes true and
                    // changeFavoriteState(true) is called.
                    RSCheckbox(
                        text = stringResource(R.string.campaign_filter),
                        checked = onlyFavorite,
                        onCheckedChange = {
                            onlyFavorite = !onlyFavorite
                            model.changeFavoriteState(onlyFavorite)
                        }
                    )
                }
            }
            // Campaign list
            when (uiState) {
                is UiState.Success -> {
                    // A null list and an empty list both fall through to NoCampaignView.
                    if (!uiState.data.isNullOrEmpty()) {
                        // Reaching the end loads the next page with the current filter, so the
                        // list stays consistent with the checkbox.
                        CampaignList(
                            campaignList = uiState.data,
                            onShowDetail = { campaign ->
                                navController.navigate(
                                    NavRoute.CampaignDetail.withCampaignId(
                                        campaign.id
                                    )
                                )
                            },
                            onLoadMore = {
                                model.getCampaigns(isLoadMore = true, onlyFavorite = onlyFavorite)
                            }
                        )
                    } else {
                        NoCampaignView()
                    }
                }
                is UiState.Error -> {
                    // Only errors that are not common raise the alert; a common error leaves the
                    // body blank. Dismissing calls resetUiState.
                    if (!uiState.isCommonError()) {
                        RSErrorAlert(
                            message = uiState.errorMsg,
                            onDismiss = { model.resetUiState() }
                        )
                    }
                }
                // Any other state draws nothing below the filter.
                UiState.Loading -> RSLoadingView()
                else -> {}
            }
        }
    }
}
/**
 * Centered, full-width message with 16dp padding, shown when a successful result has no campaigns.
 */
@Composable
fun NoCampaignView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        RSText(
            stringResource(R.string.no_campaign_available)
        )
    }
}
