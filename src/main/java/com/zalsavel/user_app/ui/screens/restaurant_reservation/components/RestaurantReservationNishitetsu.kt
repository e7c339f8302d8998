/*
 * Shows the restaurant reservation screen: a banner, an area picker and a hotel list, all backed
 * by RestaurantReservationViewModel. On first composition it asks the model for areas and starts
 * listening for language changes. The composable copies the model's area state and hotel state
 * into its own remembered variables, and those variables drive the picker and the list. Picking an
 * area stores it and requests that area's hotels with a loading indicator. Tapping a hotel opens
 * its detail route, and hotel errors that are not common errors show an alert that resets the
 * model's UI state.
 */
package com.zalsavel.user_app.ui.screens.restaurant_reservation.components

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.Reservation
import com.zalsavel.user_app.models.ui_actions.HotelListAction
import com.zalsavel.user_app.models.ui_states.GetAreasState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSAreaSelector
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSHotelList
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HotelListType
import com.zalsavel.user_app.utils.HotelType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.RestaurantReservationViewModel
import kotlinx.coroutines.flow.drop
import org.openapitools.client.models.Area

@Composable
fun RestaurantReservationNishitetsu(
    navController: NavHostController,
    model: RestaurantReservationViewModel = viewModel()
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val allArea = context.getString(R.string.all_area)
    var hotelType by remember { mutableStateOf(HotelType.Japan) }
    // Starts as a placeholder with id 0 and the all_area label, so the selector has a value before
    // any areas load; a successful area response replaces it with the first area.
    var selectedArea by remember { mutableStateOf(Area(id = 0, name = allArea, isForeignCountry = false)) }
    var areas by remember { mutableStateOf(listOf<Area>()) }
    var reservations by remember { mutableStateOf(Reservation()) }
    // Reading .value here makes the composable recompose whenever either model state changes.
    val getAreasState = model.getAreasState.value
    val getHotelUiState = model.getHotelsUiState.value
    // The direct icon appears in the list only for the Miyako tenant.
    val  showDirectIcon = AppState.envConfig.currentTenant == Tenant.Miyako

    LaunchedEffect(Unit) {
        // drop(1) discards the first value the observable emits, so only later emissions reset the
        // model's UI state.
        AppState.changeLanguageObservable.drop(1).collect{
            model.resetUiState()
        }
    }

    LaunchedEffect(Unit) {
        // With a Unit key, this request runs once when the screen enters composition, not on every
        // recomposition.
        model.getAreas(context = context)
    }

    RSScreenWithBackground(isScrollable = false, PaddingValues(0.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSScreenBanner(titleRes = R.string.restaurant_reservation, bannerRes = R.drawable.restaurant_list_banner)
            // The selector stays hidden until a successful area response holds at least one area.
            if (areas.isNotEmpty()) {
                RSAreaSelector(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 30.dp, end = 14.dp),
                    selectedArea = selectedArea,
                    areas = areas,
                    onSelectArea = { area ->
                        selectedArea = area
                        model.getHotelList(showLoadingIndicator = true, area = area)
                    }
                )
            }
            // The weight(1f) below makes the list take whatever height the banner, selector and
            // this spacer leave in the column.
            Spacer(modifier = Modifier.height(23.dp))
            RSHotelList(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                listType = HotelListType.RestaurantReservation,
                hotels = reservations.groupedHotelByAreas,
                favoriteHotels = reservations.favoriteHotels,
                showDirectIcon = showDirectIcon,
                onAction = {
                    when (it) {

                        is HotelListAction.OnHotelClick -> {
                            // The clicked hotel goes into the route arguments, so the detail
                            // screen gets it from navigation rather than from this model.
                            navController.navigate(
                                NavRoute.RestaurantReservationDetail.withArgs(
                                    it.clickedHotel
                                )
                            )
                        }
                        else -> {}
                    }
                }
            )
        }
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp),
            onClick = { navController.popBackStack() }
        )


        // Both checks are needed: a Done state that failed leaves the current areas and selection
        // untouched.
        if (getAreasState is GetAreasState.Done && getAreasState.isSuccess) {
            // Keyed on the areas list, so this runs again only when a different list arrives, and
            // then resets the selection to its first entry.
            LaunchedEffect(getAreasState.areas) {
                areas = getAreasState.areas
                if (areas.isNotEmpty()) {
                    selectedArea = areas.first()
                }
            }
        }

        when(getHotelUiState) {

            is UiState.Error -> {
                // Common errors get no alert from this screen.
                if (!getHotelUiState.isCommonError()) {
                    RSErrorAlert(message = getHotelUiState.errorMsg){
                        model.resetUiState()
                    }
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // A Success with null data falls back to an empty Reservation, which leaves the
                // list with no grouped or favorite hotels.
                LaunchedEffect(Unit) {
                    reservations = getHotelUiState.data ?: Reservation()
                }
            }
            else -> {}
        }
    }
}
