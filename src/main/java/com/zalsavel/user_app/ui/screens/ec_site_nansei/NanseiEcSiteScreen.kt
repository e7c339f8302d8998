/*
 * Shows the EC site screen: an app bar with back and home actions, then content chosen by the view
 * model's EC site UI state. The data is requested once when the composable enters composition.
 * Success with data shows a resort information menu: its links go through AppHelper.moveToUrl, and
 * its service entries open the hotel facility route. An error not flagged as common shows a
 * dismissible alert. Loading shows a spinner.
 */
package com.zalsavel.user_app.ui.screens.ec_site_nansei

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.ResortInformationMenuComponent
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.view_models.NanseiEcSiteViewModel
import org.openapitools.client.models.HotelFacilityArgs

@Composable
fun NanseiEcSiteScreen(
    navController: NavController,
    model: NanseiEcSiteViewModel = viewModel()
) {

    val getEcSiteUiState = model.getEcSiteUiState.value
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Keyed on Unit, the effect runs once per entry into composition, not on each recomposition,
    // so leaving and re-entering the screen requests the EC site again.
    LaunchedEffect(key1 = Unit) {
        model.getEcSite()
    }
    val horizontalPadding = 14.dp
    RSScreenWithBackground(
        isScrollable = false,
        PaddingValues(
            start = horizontalPadding, end = horizontalPadding,
            top = 12.dp, bottom = 20.dp
        )
    ) {
        Column(
            verticalArrangement =
                Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppBarNansei(
                title = stringResource(id = R.string.ec_site),
                showBackButton = true,
                onBackPressed = {
                    navController.popBackStack()
                },
                onHomePressed = {
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) clears the whole back stack, so Home becomes the only entry
                        // and pressing back from it cannot return here.
                        popUpTo(0)
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            when (getEcSiteUiState) {
                is UiState.Success -> {
                    // A success state can hold null data, and then nothing is drawn below the
                    // spacer.
                    if (getEcSiteUiState.data !== null) {
                        ResortInformationMenuComponent(
                            resortInformation = getEcSiteUiState.data,
                            moveToUrl = {
                                AppHelper.moveToUrl(
                                    it,
                                    navController,
                                    uriHandler,
                                    context
                                )
                            },
                            resortInformationOnTap = { menu ->
                                menu.services?.let {
                                    // Only menus with non-null services navigate, so a tap on any
                                    // other menu does nothing. A null barName or extraHeaderName
                                    // reaches the facility screen as an empty string.
                                    navController.navigate(
                                        NavRoute.HotelFacility.withHotelFacilityArgs(
                                            hotelFacilityArgs = HotelFacilityArgs(
                                                barName = menu.barName
                                                    ?: "",
                                                extraHeaderName = menu.extraHeaderName
                                                    ?: "",
                                                hotelService = it
                                            )
                                        )
                                    )
                                }
                            }
                        )
                    }
                }

                is UiState.Error -> {
                    // Common errors show no alert here, so the area below the app bar stays empty.
                    // Dismissing the alert calls resetUiState, which moves the screen to whatever
                    // state the view model sets.
                    if (!getEcSiteUiState.isCommonError())
                        RSErrorAlert(
                            message = getEcSiteUiState.errorMsg,
                            onDismiss = { model.resetUiState() }
                        )
                }

                // Any UiState not matched above falls to the empty else branch and draws nothing
                // below the spacer.
                UiState.Loading -> RSLoadingView()

                else -> {}
            }
        }
    }
}
