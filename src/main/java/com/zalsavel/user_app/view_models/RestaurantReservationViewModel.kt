/*
 * Loads the area list from the API and then the logged-in member's hotels for a chosen area, and
 * exposes the results as Compose state. The path is getAreas, then filterAreas with
 * HotelType.Japan, then getHotelList for the first filtered area, then filterHotels, which shapes
 * the facilities into a Reservation. Requests run on Dispatchers.IO, and state is written after
 * switching to Dispatchers.Main. Failures from either request go into getHotelsUiState, while
 * getAreasState only changes when filterAreas runs.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.GroupedHotelByArea
import com.zalsavel.user_app.models.Reservation
import com.zalsavel.user_app.models.ui_states.GetAreasState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HotelType
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.Tenant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Area
import org.openapitools.client.models.Facility

class RestaurantReservationViewModel : ViewModel() {
    private var _getAreasState = mutableStateOf<GetAreasState>(GetAreasState.Done())
    val getAreasState: MutableState<GetAreasState> get() = _getAreasState
    /**
     * Full area list with the synthetic "all area" entry at index 0. filterAreas reads from it,
     * and it stays empty until getAreas succeeds.
     */
    private var areas = listOf<Area>()
    /**
     * Starts as Loading and also receives the errors of the area request, so the UI has a single
     * error path.
     */
    private var _getHotelsUiState = mutableStateOf<UiState<Reservation>>(UiState.Loading)
    val getHotelsUiState: MutableState<UiState<Reservation>> get() = _getHotelsUiState

    fun getAreas(context: Context) {
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getAreas()
                withContext(context = Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body leaves both states unchanged.
                        response.body()?.let {
                            val allArea =
                                Area(id = 0, name = context.getString(R.string.all_area), isForeignCountry = false)
                            val areaList = it.payload.areas.toMutableList()
                            // Placing the id-0 entry first means that, if the hotel-type filter
                            // keeps it, filterAreas loads hotels for all areas by default.
                            areaList.add(0, allArea)
                            areas = areaList
                            filterAreas(hotelType = HotelType.Japan)
                        }
                    } else {
                        _getHotelsUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(context = Dispatchers.Main) {
                    _getHotelsUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Id 0 marks the "all area" entry. In that case areaId is sent as null and isForeignCountry is
     * forwarded. For a real area, such as id 5, areaId is 5 and isForeignCountry is null.
     */
    fun getHotelList(showLoadingIndicator: Boolean = false, area: Area) {
        if (showLoadingIndicator) _getHotelsUiState.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber
        // With no membership number, no request is sent and the state goes straight to an error
        // carrying the unexpected_api_request message.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(context = Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.getHotelsForMember(
                        membershipNumber = membershipNumber,
                        areaId = if (area.id == 0) null else area.id,
                        isForeignCountry = if (area.id == 0) area.isForeignCountry else null
                    )
                    withContext(context = Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                val reservation = filterHotels(facilities = it.payload.facilities)
                                _getHotelsUiState.value = UiState.Success(reservation)
                            }
                        } else {
                            _getHotelsUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(context = Dispatchers.Main) {
                        _getHotelsUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else _getHotelsUiState.value = UiState.Error.onException(
            messageId = R.string.unexpected_api_request
        )
    }

    /**
     * Publishes the filtered areas and loads hotels for the first one. An empty result leaves the
     * hotel state as it was.
     */
    fun filterAreas(hotelType: HotelType, showLoadingIndicator: Boolean = false) {
        val filteredAreas = AppHelper.getAreasByHotelType(
            areas = areas,
            hotelType = hotelType
        )
        _getAreasState.value = GetAreasState.Done(
            isSuccess = true,
            areas = filteredAreas
        )
        if (filteredAreas.isNotEmpty())
            getHotelList(showLoadingIndicator = showLoadingIndicator, area = filteredAreas.first())
    }

    private fun filterHotels(facilities: List<Facility>): Reservation {
        // Each tenant has its own rule for which facilities are bookable. Every kept facility must
        // have a non-null area, and tenants reaching the else branch get an empty Reservation.
        val availableHotels = when (AppState.envConfig.currentTenant) {
            Tenant.Nishitetsu, Tenant.Granvista -> facilities.filter {
                it.address.area != null && it.isTablecheckLinkTarget == true
            }

            Tenant.Miyako -> facilities.filter {
                it.address.area != null && it.url1 != null
            }

            Tenant.Seagaia -> TODO()

            else -> emptyList()
        }

        // Favourites come from the already filtered list, so each favourite also appears in its
        // area group.
        val favoriteHotels = availableHotels.filter { it.isFavorite == true }

        // The `!!` depends on the null-area exclusion in the branches above. For example,
        // facilities in area ids 3, 1 and 3 become two groups, ordered [1] then [3, 3].
        val areaList = availableHotels.groupBy { it.address.area }
            .map { (area, facilities) ->
                GroupedHotelByArea(
                    area = area!!,
                    hotels = facilities.toMutableList()
                )
            }
            .sortedBy { it.area.id }

        return Reservation(
            favoriteHotels = favoriteHotels,
            groupedHotelByAreas = areaList
        )
    }

    /**
     * Sets Default rather than Loading, so a later getHotelList call without showLoadingIndicator
     * shows no spinner.
     */
    fun resetUiState() {
        _getHotelsUiState.value = UiState.Default
    }
}
