/*
 * Loads areas and guest hotel lists for a Compose screen and exposes them as observable state.
 * getAreas fetches the areas, puts a made-up "all area" entry with id 0 at the front, stores the
 * list, then calls filterAreas for Japan. filterAreas publishes that subset and requests hotels
 * for its first entry through getHotelList. getHotelList filters the hotels by tenant, groups them
 * by area and orders the groups by the stored area list. filterAreas and the ordering both read
 * the areas field, so before getAreas succeeds they work on an empty list.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.GroupedHotelByArea
import com.zalsavel.user_app.models.ui_states.GetAreasState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HotelType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Area
import org.openapitools.client.models.Facility

class HotelListForGuestViewModel : ViewModel() {
    val getAreasState: MutableState<GetAreasState> = mutableStateOf(GetAreasState.Done())
    val getHotelsUiState = mutableStateOf<UiState<List<GroupedHotelByArea>>>(UiState.Loading)
    /**
     * Holds the last area list loaded by getAreas, with the id 0 entry first; it starts empty.
     */
    private var areas: List<Area> = emptyList()

    fun getAreas(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res = ApiHelper.apiService.getAreas()
                withContext(Dispatchers.Main) {
                    when (res.isSuccessful) {
                        true -> {
                            res.body()?.let {
                                // Id 0 marks this entry as "all area", and getHotelList checks for
                                // that id to change its query.
                                val allArea = Area(
                                    id = 0, name = context.getString(R.string.all_area),
                                    isForeignCountry = false
                                )
                                val areas = it.payload.areas.toMutableList()
                                // Putting it at index 0 makes it come first in the stored order,
                                // which getHotelList also uses to sort its groups.
                                areas.add(0, allArea)
                                this@HotelListForGuestViewModel.areas = areas
                                filterAreas(hotelType = HotelType.Japan)
                            }
                        }

                        // A failed area request is shown through the hotel state, and
                        // getAreasState keeps its earlier value.
                        false -> getHotelsUiState.value = UiState.Error(res)
                    }
                }
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    getHotelsUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun getHotelList(showLoadingIndicator: Boolean = false, area: Area) {
        if (showLoadingIndicator)
            getHotelsUiState.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The "all area" entry (id 0) queries by country flag instead of area id
                val hasAreaParams = (area.id != 0).not()
                val areaId = if (hasAreaParams) null else area.id
                val isForeignCountry = if (hasAreaParams) area.isForeignCountry else null
                val res = ApiHelper.apiService.getHotelsForGuest(
                    areaId = areaId, isForeignCountry = isForeignCountry
                )
                withContext(Dispatchers.Main) {
                    when (res.isSuccessful) {
                        true -> res.body()?.let {
                            val filteredHotels = filterHotels(it.payload.facilities)
                            // The key is each facility's address.area, and the !! depends on
                            // filterHotels having removed facilities whose area is null.
                            val list = filteredHotels.groupBy { facility ->
                                facility.address.area
                            }.map { entry ->
                                GroupedHotelByArea(
                                    entry.key!!,
                                    entry.value.toMutableList()
                                )
                            }
                            // Groups are matched to stored areas by id, so groups for areas
                            // missing from that list are dropped. For example, stored ids [0, 3,
                            // 1] and groups for 1 and 3 give the order [3, 1].
                            val sortedArea =
                                areas.mapNotNull { ar -> list.find { it.area.id == ar.id } }
                            getHotelsUiState.value = UiState.Success(
                                sortedArea
                            )
                        }

                        false -> getHotelsUiState.value = UiState.Error(res)
                    }
                }
            } catch (_: Exception) {
                getHotelsUiState.value = UiState.Error.onException()
            }
        }
    }

    /**
     * Always reports success with the filtered list; if that list is empty, no hotel request is
     * made and the hotel state keeps its last value.
     */
    fun filterAreas(hotelType: HotelType, showLoadingIndicator: Boolean = false) {
        val filteredAreas = AppHelper.getAreasByHotelType(areas, hotelType)
        getAreasState.value = GetAreasState.Done(
            isSuccess = true,
            areas = filteredAreas
        )

        if (filteredAreas.isNotEmpty()) {
            val firstArea = filteredAreas.first()
            getHotelList(showLoadingIndicator, firstArea)
        }
    }

    private fun filterHotels(hotels: List<Facility>): List<Facility> {
        // The area check runs for every tenant, so later grouping never sees a null key.
        var filteredHotels = hotels.filter { it.address.area != null }
        when (AppState.envConfig.currentTenant) {
            Tenant.Granvista -> {
                filteredHotels = filteredHotels.filter { it.pageUrl.isNotNullOrEmpty() }
            }

            Tenant.Miyako -> {}

            Tenant.Nishitetsu -> {
                filteredHotels = filteredHotels.filter { it.pageUrl.isNotNullOrEmpty() }
            }

            else -> {
                // Any tenant not named above gets an empty hotel list, so the screen succeeds with
                // no groups.
                filteredHotels = listOf()
            }
        }

        return filteredHotels
    }

    fun resetUiState() {
        // Sets the hotel state to Default, which is neither loading, success nor error.
        getHotelsUiState.value = UiState.Default
    }
}
