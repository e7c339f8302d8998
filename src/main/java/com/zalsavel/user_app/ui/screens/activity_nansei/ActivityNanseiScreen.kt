/*
 * Shows the activity screen: on first composition it asks the view model to load its data, then
 * draws an app bar and, below it, whatever the view model's UI state calls for. That is a loading
 * view, an error alert or an information menu. Taps on menu entries become navigation calls,
 * either to a link through AppHelper or to the hotel facility route with arguments built from the
 * tapped entry.
 */
package com.zalsavel.user_app.ui.screens.activity_nansei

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
import com.zalsavel.user_app.view_models.ActivityNanseiViewModel
import org.openapitools.client.models.HotelFacilityArgs

@Composable
fun ActivityNanseiScreen(
    navController: NavController,
    model: ActivityNanseiViewModel = viewModel(),
) {
    // Keyed on Unit, so the load runs once while the screen stays in composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.getRestaurants()
    }

    // Value read once per composition; the when below branches on this snapshot, so the error
    // branch can smart-cast to read errorMsg.
    val getActivityUiState = model.getActivityUiState.value
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    RSScreenWithBackground(
        isScrollable = false,
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {
        Column(
            modifier = Modifier, verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Back pops up to 0 before going Home, clearing the back stack so pressing back from
            // Home does not return here.
            AppBarNansei(
                title = stringResource(R.string.acitivity),
                false,
                onBackPressed = { navController.navigate(NavRoute.Home.path) { popUpTo(0) } },
            )
            Spacer(
                Modifier.height(16.dp)
            )
            when (getActivityUiState) {
                is UiState.Error -> {
                    // Errors that report themselves as common draw nothing here; any other error
                    // shows an alert whose dismissal calls resetUiState.
                    if (!getActivityUiState.isCommonError()) {
                        RSErrorAlert(message = getActivityUiState.errorMsg) {
                            model.resetUiState()
                        }
                    }
                }

                UiState.Loading -> RSLoadingView()
                is UiState.Success -> {
                    // A success with null data draws nothing below the spacer. On tap, entries
                    // without services do nothing, and a null barName or extraHeaderName is passed
                    // on as an empty string.
                    getActivityUiState.data?.let { activityInformation ->
                        ResortInformationMenuComponent(
                            resortInformation = activityInformation,
                            moveToUrl = { AppHelper.moveToUrl(it, navController, uriHandler, context) },
                            resortInformationOnTap = {
                                it.services?.let { services ->
                                    navController.navigate(
                                        NavRoute.HotelFacility.withHotelFacilityArgs(
                                            HotelFacilityArgs(
                                                barName = it.barName?:"",
                                                extraHeaderName = it.extraHeaderName ?:"",
                                                hotelService = services
                                            )
                                        )
                                    )
                                }

                            }
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
