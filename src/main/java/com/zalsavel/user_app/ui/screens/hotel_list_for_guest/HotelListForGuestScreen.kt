/*
 * Shows a guest-facing hotel list whose layout and click handling change with
 * AppState.envConfig.currentTenant. When the screen enters composition it asks the view model for
 * areas. Once a successful GetAreasState arrives, it copies those areas into local state and
 * selects the first one. Picking an area, or a hotel type on Miyako, calls back into the view
 * model, and the view model's hotels state then decides what is drawn: an error alert, a loading
 * dialog or a hotel list. Tapping a hotel opens its page URL through the platform URI handler, and
 * the back button pops the navigation stack.
 */
package com.zalsavel.user_app.ui.screens.hotel_list_for_guest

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
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HotelListType
import com.zalsavel.user_app.utils.HotelType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.UrlParameterHelper
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import com.zalsavel.user_app.view_models.HotelListForGuestViewModel
import org.openapitools.client.models.Area

@Composable
fun HotelListForGuestScreen(
    navController: NavHostController,
    model: HotelListForGuestViewModel = viewModel()
) {
    // --- variables --------------------------------------------------------------------------------
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // This is rebuilt on every recomposition, but remember below keeps only the first instance as
    // the seed for selectedArea. Once a non-empty area list loads, it is replaced by the first
    // loaded area.
    val allArea = Area(0, context.getString(R.string.all_area),false)
    // Only the Miyako type switcher changes this value; other tenants keep Japan.
    var hotelType: HotelType by remember { mutableStateOf(HotelType.Japan) }
    var selectedArea: Area by remember { mutableStateOf(allArea) }
    var areas: List<Area> by remember { mutableStateOf(listOf()) }

    // Both view model states are read on each recomposition, and every branch further down is
    // chosen from these two snapshots.
    val getAreasState = model.getAreasState.value
    val hotelsUiState = model.getHotelsUiState.value

    // Only OnHotelClick is handled; any other action, or a tenant not listed in the when, does
    // nothing.
    val hotelActionCallback = { action: HotelListAction ->
        if (action is HotelListAction.OnHotelClick) {
            when (AppState.envConfig.currentTenant) {
                Tenant.Seagaia -> throw NotImplementedError()
                // Miyako adds UTM parameters to pageUrl; a null one is skipped as it is for
                // Granvista and Nishitetsu.
                Tenant.Miyako -> {
                    action.clickedHotel.pageUrl?.let {
                        uriHandler.openUri(UrlParameterHelper.appendUtmParameterMiyako(it))
                    }
                }
                Tenant.Granvista, Tenant.Nishitetsu -> {
                    action.clickedHotel.pageUrl?.let { uriHandler.openUri(it) }
                }
                else -> {}
            }
        }
    }
    // True for any state other than Default and Loading, such as Success or Error. It is passed
    // only to the Nishitetsu list, which is drawn only under Success, so there it is always true.
    val isEndGetData =
        hotelsUiState != UiState.Default && hotelsUiState != UiState.Loading

    // --- state handlers ---------------------------------------------------------------------------
    LaunchedEffect(Unit, block = {
        model.getAreas(context)
    })
    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // screen banner
            val screenBanner = when (AppState.envConfig.currentTenant) {
                // The Nishitetsu banner is looked up by resource name and may be null; the other
                // tenants use a fixed drawable.
                Tenant.Nishitetsu -> "hotel_list_banner_for_guest".getDrawableResource(context)
                else -> R.drawable.hotel_list_banner
            }
            // A null banner means no banner is drawn, and the content starts directly with the
            // controls below.
            screenBanner?.let {
                RSScreenBanner(R.string.hotel_list, it)
            }

            // hotel type switcher
            if (AppState.envConfig.currentTenant == Tenant.Miyako) {
                Spacer(Modifier.height(26.dp))
                RSHotelTypeSwitcher(
                    hotelType,
                    { newValue ->
                        hotelType = newValue
                        // The local type is updated first so the switcher shows the new selection,
                        // then the view model filters areas for that type.
                        model.filterAreas(newValue, true)
                    },
                    modifier = Modifier.padding(horizontal = 14.dp)
                )
            } else if (AppState.envConfig.currentTenant == Tenant.Seagaia) {
                throw NotImplementedError()
            }

            // area selector
            if (areas.isNotEmpty()) {
                // Picking an area stores it locally and asks the view model to load the hotel list
                // for that area.
                RSAreaSelector(modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 30.dp, end = 14.dp),
                    selectedArea = selectedArea,
                    areas = areas,
                    onSelectArea = { newValue ->
                        selectedArea = newValue
                        model.getHotelList(true, newValue)
                    }
                )
            }

            Spacer(Modifier.height(23.dp))

            // hotel list
            if (hotelsUiState is UiState.Error) {
                // Common errors draw nothing here. Any other error shows its message, and
                // dismissing the alert resets the view model's hotels state.
                if (!hotelsUiState.isCommonError()) {
                    RSErrorAlert(message = hotelsUiState.errorMsg) {
                        model.resetUiState()
                    }
                }
            } else if (hotelsUiState == UiState.Loading) {
                // The Default state matches none of these branches, so nothing is drawn until
                // loading starts.
                RSLoadingDialog()
            } else if (hotelsUiState is UiState.Success) {
                // A Success state whose data is null draws no list.
                hotelsUiState.data?.let { hotels ->
                    when (AppState.envConfig.currentTenant) {
                        Tenant.Nishitetsu -> {
                            RSHotelListNishitetsu(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                listType = HotelListType.ListForGuest,
                                hotels = hotels,
                                isCompletedGetDataState = isEndGetData,
                                onAction = { action -> hotelActionCallback(action) }
                            )
                        }
                        else -> {
                            RSHotelList(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                listType = HotelListType.ListForGuest,
                                hotels = hotels,
                                onAction = { action -> hotelActionCallback(action) }
                            )
                        }
                    }
                }
            }
        }

        // The back button is declared after the column inside the same background container.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp),
            onClick = { navController.popBackStack() }
        )

        // API call get areas callback
        if (getAreasState is GetAreasState.Done && getAreasState.isSuccess) {
            // Keying on the area list means the copy runs again only when a different list
            // arrives, not on every recomposition. With an empty list, selectedArea stays the
            // all-area entry.
            LaunchedEffect(key1 = getAreasState.areas, block = {
                areas = getAreasState.areas
                if (areas.isNotEmpty()) {
                    selectedArea = areas.first()
                }
            })
        }
    }
}
