/*
 * Shows the hotel reservation screen: a banner, an optional hotel-type switcher, an area selector
 * and a hotel list, and routes each hotel tap according to the current tenant. Local remembered
 * state holds the areas, selected area, loaded reservations and the last tapped tripla URL. The
 * view model exposes four request states, which the `when` blocks near the end read to copy data
 * into local state, show loading dialogs or error alerts, or navigate to the tripla webview. Taps
 * start requests: Nishitetsu taps wait for an SSO token result, and Miyako taps wait for a tripla
 * settings result before navigating.
 */
package com.zalsavel.user_app.ui.screens.hotel_reservation

import android.net.Uri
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
import com.zalsavel.user_app.ui.components.RSHotelListNishitetsu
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
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.HotelReservationViewModel
import kotlinx.coroutines.flow.drop
import org.openapitools.client.models.Area

@Composable
fun HotelReservationScreen(
    navController: NavHostController, model: HotelReservationViewModel = viewModel()
) {
    val context = LocalContext.current
    val handler = LocalUriHandler.current
    // An id-0 placeholder labelled with the all_area string; it stays selected until a non-empty
    // area list arrives. It is rebuilt on every recomposition, but `remember` below keeps only the
    // first instance.
    val allArea = Area(0, context.getString(R.string.all_area), false)

    var hotelType by remember { mutableStateOf(HotelType.Japan) }
    var selectedArea by remember { mutableStateOf(allArea) }
    var areas by remember { mutableStateOf(listOf<Area>()) }
    // Starts as an empty Reservation, so the lists render with no hotels until the hotel request
    // succeeds.
    var reservations by remember { mutableStateOf(Reservation()) }
    // Holds the Nishitetsu tripla URL between the tap and the SSO token result, because the token
    // is handled in a later recomposition and not inside the click callback.
    var selectedHotelUrl by remember { mutableStateOf("") }

    // The view model states are read once per recomposition; the `when` blocks at the bottom
    // branch on these values.
    val getAreasState = model.getAreasState.value
    val hotelsUiState = model.getHotelsUiState.value
    val triplaSettingsUiState = model.getTriplaSettingsUiState.value
    val triplaSSOTokenState = model.getTriplaSSOTokenState.value

    // Keyed on Unit, so the collector starts once when the screen enters composition and runs
    // until it leaves.
    LaunchedEffect(Unit) {
        // Skip the current value; reset states only when the language actually changes
        AppState.changeLanguageObservable.drop(1).collect {
            model.resetUiState()
            model.resetSSOTokenState()
        }
    }

    // Only OnHotelClick is handled; other actions are ignored.
    val hotelActionCallback: (HotelListAction) -> Unit = {
        if (it is HotelListAction.OnHotelClick) {
            when (AppState.envConfig.currentTenant) {
                Tenant.Granvista -> {
                    // A missing or empty booking URL makes the tap do nothing.
                    if (it.clickedHotel.bookingEngineUrl.isNotNullOrEmpty()) {
                        handler.openUri(it.clickedHotel.bookingEngineUrl!!)
                    }
                }

                Tenant.Nishitetsu -> {
                    if (it.clickedHotel.triplaUrl.isNotNullOrEmpty()) {
                        // Tripla link targets need an SSO token first; the request result is
                        // picked up by the triplaSSOTokenState block, which builds the final URL
                        // from selectedHotelUrl. Other hotels open their tripla URL directly.
                        if (it.clickedHotel.isTriplaLinkTarget == true) {
                            selectedHotelUrl = it.clickedHotel.triplaUrl!!
                            model.getTriplaSSOToken()
                        } else {
                            handler.openUri(it.clickedHotel.triplaUrl!!)
                        }
                    }
                }

                Tenant.Miyako -> {
                    // The hotel code is sent for tripla settings; navigation happens only once
                    // triplaSettingsUiState reports Success.
                    model.getTriplaSettings(it.clickedHotel.code)
                }

                Tenant.Seagaia -> {
                    throw NotImplementedError()
                }
                else -> {}
            }
        }
    }

    // True once the hotel request has finished in any way, success or error. It is passed only to
    // the Nishitetsu list.
    val isEndGetData = hotelsUiState != UiState.Default && hotelsUiState != UiState.Loading

    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSScreenBanner(
                titleRes = R.string.hotel_reservation,
                bannerRes = R.drawable.hotel_list_banner,
            )
            when (AppState.envConfig.currentTenant) {
                Tenant.Seagaia -> throw NotImplementedError()
                Tenant.Nishitetsu -> Unit
                Tenant.Granvista -> Unit
                Tenant.Miyako -> {
                    Spacer(modifier = Modifier.height(26.dp))
                    // Only Miyako shows the type switcher; picking a type updates the local
                    // selection and calls filterAreas with it.
                    RSHotelTypeSwitcher(
                        currentHotelType = hotelType, onSelectType = {
                            hotelType = it
                            model.filterAreas(it, true)
                        }, modifier = Modifier.padding(horizontal = 14.dp)
                    )
                }
                else -> {}
            }
            // The selector stays hidden until a non-empty area list has been copied into local
            // state. Picking an area reloads the hotel list for it, with the loading indicator.
            if (areas.isNotEmpty()) {
                RSAreaSelector(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 30.dp, end = 14.dp),
                    selectedArea = selectedArea,
                    areas = areas,
                    onSelectArea = {
                        selectedArea = it
                        model.getHotelList(showLoadingIndicator = true, area = it)
                    },
                )
            }
            Spacer(modifier = Modifier.height(23.dp))
            // Nishitetsu uses its own list, which also receives the load-finished flag. weight(1f)
            // makes either list fill the height left in the Column.
            when (AppState.envConfig.currentTenant) {
                Tenant.Nishitetsu -> {
                    RSHotelListNishitetsu(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        listType = HotelListType.HotelReservation,
                        hotels = reservations.groupedHotelByAreas,
                        favoriteHotels = reservations.favoriteHotels,
                        isCompletedGetDataState = isEndGetData,
                        onAction = { hotelActionCallback(it) }
                    )
                }

                else -> {
                    RSHotelList(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        listType = HotelListType.HotelReservation,
                        hotels = reservations.groupedHotelByAreas,
                        favoriteHotels = reservations.favoriteHotels,
                        onAction = { hotelActionCallback(it) }
                    )
                }
            }
        }
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp),
            onClick = {
                navController.popBackStack()
            }
        )

        // Keyed on the area list, so the copy runs once for each new successful list and not on
        // every recomposition. The first area replaces the placeholder; an empty list leaves the
        // placeholder selected.
        if (getAreasState is GetAreasState.Done && getAreasState.isSuccess) {
            LaunchedEffect(getAreasState.areas) {
                areas = getAreasState.areas
                if (areas.isNotEmpty()) selectedArea = areas.first()
            }
        }

        when (hotelsUiState) {
            is UiState.Success -> {
                // Keyed on Unit, so the copy runs each time the Success branch enters composition.
                // A null payload falls back to an empty Reservation.
                LaunchedEffect(Unit) {
                    reservations = hotelsUiState.data ?: Reservation()
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Error -> {
                // Errors that isCommonError reports are not shown here. Other errors show an
                // alert, and dismissing it calls resetUiState.
                if (!hotelsUiState.isCommonError()) {
                    RSErrorAlert(message = hotelsUiState.errorMsg,
                        onDismiss = { model.resetUiState() })
                }
            }

            else -> Unit
        }

        when (triplaSettingsUiState) {
            is UiState.Success -> {
                LaunchedEffect(Unit) {
                    val data = triplaSettingsUiState.data
                    data?.let {
                        // The Miyako UTM parameters are appended first. The whole URL is then
                        // encoded with Uri.encode, so its slashes, ? and & survive as a single
                        // route argument.
                        val encodeUrl = Uri.encode(UrlParameterHelper.appendUtmParameterMiyako(it))
                        navController.navigate(NavRoute.TriplaWebview.withUrl(encodeUrl))
                        // resetUiState runs after navigate, the same reset the error alerts use.
                        model.resetUiState()
                    }
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Error -> {
                if (!triplaSettingsUiState.isCommonError()) {
                    RSErrorAlert(message = triplaSettingsUiState.errorMsg,
                        onDismiss = { model.resetUiState() })
                }
            }

            else -> Unit
        }

        when (triplaSSOTokenState) {
            is UiState.Success -> {
                // This branch runs directly in composition, not in an effect. The SSO state is
                // reset before navigating.
                model.resetSSOTokenState()
                val token = triplaSSOTokenState.data?.oneTimeAccessToken
                if (token.isNotNullOrEmpty()) {
                    // The token is joined with "&", so the stored URL is expected to already have
                    // a query. For example, a stored URL ending in ?hotel=1 with token t1 ends in
                    // ?hotel=1&one_time_access_token=t1 before encoding.
                    val builtUrl = "$selectedHotelUrl&one_time_access_token=$token"
                    navController.navigate(NavRoute.TriplaWebview.withUrl(Uri.encode(builtUrl)))
                } else {
                    // A missing or empty token opens the stored URL without a token.
                    navController.navigate(NavRoute.TriplaWebview.withUrl(Uri.encode(selectedHotelUrl)))
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Error -> {
                if (!triplaSSOTokenState.isCommonError()) {
                    // On a non-common error the stored URL still opens without a token, if one was
                    // stored. The SSO state is then reset; common errors leave it as it is.
                    if (selectedHotelUrl.isNotEmpty()) {
                        navController.navigate(NavRoute.TriplaWebview.withUrl(Uri.encode(selectedHotelUrl)))
                    }
                    model.resetSSOTokenState()
                }
            }

            else -> Unit
        }
    }

    LaunchedEffect(Unit) {
        // The area request is launched once, after the first composition; the view model is given
        // the context.
        model.getAreas(context)
    }
}
