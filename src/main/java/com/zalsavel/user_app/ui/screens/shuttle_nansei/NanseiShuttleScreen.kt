/*
 * Shows the shuttle information screen. When the screen enters composition it asks the view model
 * to load shuttles, then draws one of three things under the app bar, based on the view model's UI
 * state: an error alert, a loading view, or a menu of resort information items. URL taps are
 * handed to AppHelper. Tapping an item that has services opens the hotel facility screen with
 * arguments built from that item.
 */
package com.zalsavel.user_app.ui.screens.shuttle_nansei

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
import com.zalsavel.user_app.view_models.NanseiShuttleViewModel
import org.openapitools.client.models.HotelFacilityArgs

@Composable
fun NanseiShuttleScreen(
    navController: NavController,
    model: NanseiShuttleViewModel = viewModel()
) {
    // This is a snapshot of the view model's state taken at each composition, and the branches
    // below choose what to draw from it.
    val uiState = model.getUIState.value
    val context = LocalContext.current
    // The handler and context are only captured so that AppHelper.moveToUrl can open links from
    // the menu.
    val handler = LocalUriHandler.current

    // すでに取得済みの場合でも再リクエストをかける
    LaunchedEffect(key1 = Unit) {
        // Because the key is Unit, this runs when the screen enters composition and not on later
        // recompositions.
        model.getShuttles()
    }

    RSScreenWithBackground(
        false,
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppBarNansei(
                title = stringResource(id = R.string.shuttle_title),
                showBackButton = true,
                onBackPressed = { navController.popBackStack() },
                onHomePressed = {
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) clears the whole back stack, so pressing back from Home does
                        // not return to this screen.
                        popUpTo(0)
                    }
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // When isCommonError() is true, this screen draws nothing for the error. Any other
            // error shows an alert, and dismissing it calls resetUiState.
            if (uiState is UiState.Error) {
                if (!uiState.isCommonError()) {
                    RSErrorAlert(uiState.errorMsg) { model.resetUiState() }
                }
            } else if (uiState == UiState.Loading) {
                RSLoadingView()
            } else if (uiState is UiState.Success) {
                // A Success whose data is null leaves the area below the spacer empty.
                if (uiState.data != null) {
                    ResortInformationMenuComponent(
                        resortInformation = uiState.data,
                        moveToUrl = { uri ->
                            AppHelper.moveToUrl(
                                pageUrl = uri,
                                navController = navController,
                                uriHandler = handler,
                                context = context
                            )
                        },
                        resortInformationOnTap = { resortInformation ->
                            val services = resortInformation.services
                            if (services != null) {
                                // Only items with non-null services navigate. A null barName or
                                // extraHeaderName becomes an empty string.
                                navController.navigate(
                                    NavRoute.HotelFacility.withHotelFacilityArgs(
                                        HotelFacilityArgs(
                                            barName = resortInformation.barName ?: "",
                                            extraHeaderName = resortInformation.extraHeaderName ?: "",
                                            hotelService = services
                                        )
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}
