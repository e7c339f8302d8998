/*
 * Shows one restaurant facility as a banner over a scrolling list of its hotels, which the view
 * model loads once by facility code. Tapping a hotel asks the view model to check a table token. A
 * successful check yields a URL that is shown either in an in-app web view or through the system
 * URI handler, and then view model state is reset. Two separate UI states drive the loading
 * dialogs and error alerts, one for the hotel list and one for the token check.
 */
package com.zalsavel.user_app.ui.screens.restaurant_reservation_detail

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_actions.HotelImageItemAction
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSDetailScreenBanner
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.image_view_pager.HotelImageItem
import com.zalsavel.user_app.ui.components.image_view_pager.HotelItemTitle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.RestaurantReservationDetailViewModel
import org.openapitools.client.models.Facility

@Composable
fun RestaurantReservationDetailScreen(
    navController: NavHostController,
    restaurantReservation: Facility,
    model: RestaurantReservationDetailViewModel = viewModel()
) {
    // Read during composition because the LaunchedEffect block below is a coroutine and cannot
    // read composition locals itself.
    val uiHandler = LocalUriHandler.current

    val uiState = model.getHotelsUiState.value
    val checkTableTokenUiState = model.checkTableTokenUiState

    val hotels = model.hotels

    // The Unit key runs the load once per entry into composition, not on each recomposition;
    // passing a different facility later does not reload the list.
    LaunchedEffect(Unit) {
        model.getHotelList(restaurantReservation.code)
    }

    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing image URL reaches the banner as an empty string.
            RSDetailScreenBanner(
                hotelBanner = restaurantReservation.imageUrl ?: "",
                titleRes = R.string.restaurant_reservation,
                hotelTitle = restaurantReservation.name
            )

            Spacer(Modifier.height(52.dp))

            HotelItemTitle(stringResource(R.string.restaurant))
            Spacer(Modifier.height(20.dp))
            // weight(1f) gives the list the Column's leftover height, so only the list scrolls
            // while the banner and title stay in place.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 32.dp),
                contentPadding = PaddingValues(bottom = 10.dp),
                verticalArrangement = Arrangement.spacedBy(38.dp)
            ) {
                // Hotel ids serve as item keys and must be unique, since LazyColumn rejects
                // duplicate keys.
                items(hotels, key = { hotel -> hotel.id }){ hotel ->
                    HotelImageItem(
                        hotel,
                        false,
                        true,
                        false
                    ) { action ->
                        when(action){
                            is HotelImageItemAction.OnClick -> {
                                // Only a click starts the token check; every other item action is
                                // ignored.
                                model.checkTableToken(hotel)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        // Placed after the Column inside the same background, so the back button draws over the
        // banner's top-left corner.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp)
        ) {
            navController.popBackStack()
        }

        when(val uiState = uiState) {
            is UiState.Error -> {
                // Errors flagged as common get no alert here; dismissing the alert resets view
                // model state.
                if (!uiState.isCommonError()) {
                    RSErrorAlert(
                        message = uiState.errorMsg
                    ) {
                        model.resetUiState()
                    }
                }
            }
            UiState.Loading -> RSLoadingDialog()
            else -> {}
        }
    }

    // The token-check state is handled outside the background container, so its dialogs sit at the
    // screen level.
    when(val checkTableTokenUiState = checkTableTokenUiState){
        is UiState.Error -> {
            if (!checkTableTokenUiState.isCommonError()) {
                RSErrorAlert(
                    message = checkTableTokenUiState.errorMsg
                ) {
                    model.resetUiState()
                }
            }
        }
        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // Runs when the Success branch enters composition. Resetting the state afterwards
            // leaves this branch, so a later successful check runs the effect again.
            LaunchedEffect(Unit) {
                checkTableTokenUiState.data?.let { restaurantReservationURL ->
                    if(AppState.envConfig.currentTenant == Tenant.Nishitetsu){
                        // The URL is encoded so that its slashes and query characters travel as a
                        // single route argument.
                        navController.navigate(NavRoute.ReservationWebview.withUrl(Uri.encode(restaurantReservationURL)))
                    }else{
                        uiHandler.openUri(restaurantReservationURL)
                    }
                    model.resetUiState()
                }
            }
        }
        else -> {}
    }
}
