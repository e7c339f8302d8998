/*
 * Shows the restaurant screen: on first composition it asks the view model to load restaurants,
 * then draws an app bar and, under it, content picked from the view model's UI state. Loading
 * shows a spinner. An error not flagged as common shows an alert whose dismissal calls back into
 * the view model. Success shows a menu whose links go through AppHelper and whose tapped items
 * open the hotel facility route with arguments built from that item.
 */
package com.zalsavel.user_app.ui.screens.restaurant_nansei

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
import com.zalsavel.user_app.view_models.RestaurantNanseiViewModel
import org.openapitools.client.models.HotelFacilityArgs

@Composable
fun RestaurantNanseiScreen(
    navController: NavController,
    model: RestaurantNanseiViewModel = viewModel()
) {
    // The state is read during composition; the when block further down branches on this snapshot
    // to choose what appears under the app bar.
    val restaurantState = model.getRestaurantsUiState.value
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // A Unit key means the load starts once when this composable enters composition, not on every
    // recomposition; leaving and re-entering the screen starts it again.
    LaunchedEffect(Unit) {
        model.getRestaurants()
    }

    RSScreenWithBackground(
        false,
        paddingValues = PaddingValues(
            start = 14.dp,
            top = 12.dp,
            end = 14.dp,
            bottom = 20.dp
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            AppBarNansei(
                title = stringResource(R.string.restaurant),
                showBackButton = false,
                onHomePressed = {
                    navController.navigate(
                        NavRoute.Home.path
                    ) {
                        // Clear the whole back stack when returning home
                        popUpTo(0)
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))

            when (restaurantState) {
                is UiState.Error -> {
                    // Errors flagged as common show nothing here, so the screen shows only the app
                    // bar for them.
                    if (!restaurantState.isCommonError) {
                        RSErrorAlert(message = restaurantState.errorMsg) {
                            // The alert's dismiss callback hands control back to the view model
                            // through resetUiState.
                            model.resetUiState()
                        }
                    }
                }

                UiState.Loading -> RSLoadingView()
                is UiState.Success -> {
                    // Success with null data also leaves the area below the app bar empty.
                    if (restaurantState.data != null) {
                        ResortInformationMenuComponent(
                            resortInformation = restaurantState.data,
                            moveToUrl = { url ->
                                AppHelper.moveToUrl(
                                    url, navController, uriHandler, context
                                )
                            },
                            resortInformationOnTap = {
                                val services = it.services
                                if (services != null) {
                                    // Items without services are ignored on tap, while missing
                                    // barName or extraHeaderName fall back to empty strings
                                    // instead of blocking navigation; needHandleTableCheck is
                                    // always true when the facility screen is opened from here.
                                    val args = HotelFacilityArgs(
                                        barName = it.barName ?: "",
                                        extraHeaderName = it.extraHeaderName ?: "",
                                        hotelService = services,
                                        needHandleTableCheck = true,
                                    )
                                    navController.navigate(
                                        NavRoute.HotelFacility.withHotelFacilityArgs(args)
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
