/*
 * Shows the restaurant reservation screen for the Miyako and Granvista tenants: a banner, an
 * optional hotel-type switcher, an area selector and a hotel list. Areas are requested once when
 * the screen opens. When the view model reports them, they fill the selector and preselect the
 * first one. Choosing an area asks the view model for hotels, and a successful result is copied
 * into local state that the list renders. Tapping a hotel opens a web view on Miyako or a detail
 * screen on Granvista, while a loading dialog and an error alert follow the hotel request's state.
 */
package com.zalsavel.user_app.ui.screens.restaurant_reservation.components

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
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
import com.zalsavel.user_app.ui.components.RSHotelTypeSwitcher
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HotelListType
import com.zalsavel.user_app.utils.HotelType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.UrlParameterHelper
import com.zalsavel.user_app.view_models.RestaurantReservationViewModel
import kotlinx.coroutines.flow.drop
import org.openapitools.client.models.Area

@Composable
fun RestaurantReservationMiyakoAndGranvista(
    navController: NavHostController,
    model: RestaurantReservationViewModel = viewModel()
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // Both view-model states are read once per composition, and the when blocks at the end of the
    // screen branch on these snapshots.
    val getAreasState = model.getAreasState.value
    val getHotelsUiState = model.getHotelsUiState.value

    // This synthetic area has id 0 and a localized label. It is rebuilt on every composition, but
    // only the first instance is kept, as the initial value of selectedArea.
    val allArea = Area(0, context.getString(R.string.all_area), false)
    var hotelType by remember { mutableStateOf(HotelType.Japan) }
    var selectedArea by remember { mutableStateOf(allArea) }
    var areaList by remember { mutableStateOf(emptyList<Area>()) }
    var reservation by remember { mutableStateOf(Reservation()) }

    // The direct-message icon in the list is shown only for the Miyako tenant.
    val directMessageIcon =
        AppState.envConfig.currentTenant == Tenant.Miyako

    // This collector is keyed on Unit, so it runs for as long as the screen stays composed.
    // drop(1) skips the first value the observable emits, so resetUiState runs only on later
    // emissions.
    LaunchedEffect(Unit) {
        AppState.changeLanguageObservable
            .drop(1)
            .collect {
                model.resetUiState()
            }
    }

    // Because the key is Unit, the area request runs once each time this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.getAreas(context)
    }

    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSScreenBanner(
                titleRes = R.string.restaurant_reservation,
                bannerRes = R.drawable.restaurant_list_banner
            )

            // Only Miyako gets the type switcher. A new type is kept locally and passed to
            // filterAreas together with true.
            if (AppState.envConfig.currentTenant == Tenant.Miyako) {
                Spacer(modifier = Modifier.height(26.dp))
                RSHotelTypeSwitcher(
                    currentHotelType = hotelType,
                    onSelectType = {
                        hotelType = it
                        model.filterAreas(it, true)
                    },
                    modifier = Modifier.padding(horizontal = 14.dp)
                )
            }

            // The selector stays hidden until the area effect below fills areaList. Each pick
            // triggers a fresh hotel request for that area with the loading indicator on.
            if (areaList.isNotEmpty()) {
                RSAreaSelector(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 30.dp, end = 14.dp),
                    selectedArea = selectedArea,
                    areas = areaList,
                    onSelectArea = {
                        selectedArea = it
                        model.getHotelList(showLoadingIndicator = true, area = it)
                    }
                )
            }
            Spacer(modifier = Modifier.height(23.dp))
            // weight(1f) lets the list take whatever height the Column has left below the banner
            // and selectors.
            RSHotelList(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                listType = HotelListType.RestaurantReservation,
                hotels = reservation.groupedHotelByAreas,
                favoriteHotels = reservation.favoriteHotels,
                showDirectIcon = directMessageIcon,
                onAction = {
                    when (it) {
                        is HotelListAction.OnHotelClick -> {
                            when (AppState.envConfig.currentTenant) {
                                Tenant.Miyako -> {
                                    // If url1 is null, the tap does nothing. Otherwise the URL
                                    // goes through appendUtmParameterMiyako and is then
                                    // URI-encoded, so its slashes and query characters survive as
                                    // one route argument.
                                    it.clickedHotel.url1?.let { url ->
                                        navController.navigate(
                                            NavRoute.ReservationWebview.withUrl(
                                                Uri.encode(
                                                    UrlParameterHelper.appendUtmParameterMiyako(url)
                                                )
                                            )
                                        )
                                    }
                                }

                                // Granvista opens the detail route with the clicked hotel passed
                                // as an argument. Any other tenant ignores the tap.
                                Tenant.Granvista -> {
                                    navController.navigate(
                                        NavRoute.RestaurantReservationDetail.withArgs(
                                            it.clickedHotel
                                        )
                                    )
                                }

                                else -> {}
                            }
                        }

                        else -> {}
                    }
                }
            )
        }
        // Pops the back stack, returning to whatever screen opened this one.
        RSRoundedButtonIcon(
            icon = painterResource(com.zalsavel.user_app.R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp),
            onClick = {
                navController.popBackStack()
            }
        )
        when (val state = getAreasState) {
            is GetAreasState.Done -> {
                if (state.isSuccess) {
                    // The effect is keyed on the area list, so it runs again only when a different
                    // list arrives. It then replaces the initial all-area entry with the first
                    // real area. A Done state without success leaves the selector hidden.
                    LaunchedEffect(state.areas) {
                        areaList = state.areas
                        if (areaList.isNotEmpty()) {
                            selectedArea = areaList.first()
                        }
                    }
                }
            }

            else -> {}
        }
        when (val state = getHotelsUiState) {
            is UiState.Error -> {
                // Only errors that are not common get an alert here. Dismissing the alert resets
                // the UI state, which moves the view model out of Error.
                if (!state.isCommonError()) {
                    RSErrorAlert(
                        message = state.errorMsg,
                        onDismiss = {
                            model.resetUiState()
                        })
                }
            }

            // The dialog stays on screen for as long as the state remains Loading.
            UiState.Loading -> {
                RSLoadingDialog() // Show loading
            }

            is UiState.Success -> {
                // The effect is keyed on Unit, so it runs only when this Success branch enters
                // composition. A later Success arriving directly after this one, with no other
                // state in between, would not be copied.
                LaunchedEffect(Unit) {
                    // Null data becomes an empty Reservation, so the list then receives the
                    // default grouped hotels and favorites instead of a null.
                    reservation = state.data ?: Reservation()
                }
            }

            else -> {}
        }
    }
}
