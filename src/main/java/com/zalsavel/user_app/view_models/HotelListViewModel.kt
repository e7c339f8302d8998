/*
 * Loads the area list, puts an "all areas" entry in front, filters it by hotel type and then
 * fetches the member's hotels for the first filtered area, grouped by area. Requests run on the IO
 * dispatcher, and successful responses are applied on the main dispatcher. filterAreas reads the
 * cached areas, so it has nothing to work with until getAreas has succeeded. Favorite toggles call
 * the API and then patch the cached groupedHotels in place, and that same list is published again
 * as the favorite result.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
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
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Area
import org.openapitools.client.models.Facility

class HotelListViewModel : ViewModel() {
    private val _getAreasState = mutableStateOf<GetAreasState>(GetAreasState.Done())
    val getAreasState = _getAreasState

    internal val _getHotelsUiState = mutableStateOf<UiState<List<GroupedHotelByArea>>>(UiState.Loading)
    val getHotelsUiState = _getHotelsUiState

    internal val _favoriteHotelUiState = mutableStateOf<UiState<List<GroupedHotelByArea>>>(UiState.Default)
    val favoriteHotelUiState = _favoriteHotelUiState

    /**
     * The single list handed to both success states; changeFavoriteHotel edits it in place, so
     * holders of either state see the updated entries.
     */
    internal val groupedHotels = mutableStateListOf<GroupedHotelByArea>()
    /**
     * Filled by getAreas; its order decides the order of the hotel groups that getHotelList
     * builds.
     */
    internal var areas = listOf<Area>()

    fun getAreas(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiResponse = ApiHelper.apiService.getAreas()
                withContext(Dispatchers.Main) {
                    if (apiResponse.isSuccessful) {
                        apiResponse.body()?.let {
                            // Id 0 stands for all areas and is put in front of the list
                            val allArea = Area(
                                id = 0,
                                name = context.getString(R.string.all_area),
                                isForeignCountry = false
                            )
                            // Right after this, filterAreas runs with the Japan type, which loads
                            // hotels for the first area it returns.
                            areas = it.payload.areas.toMutableList().also { a -> a.add(0, allArea) }
                            filterAreas(hotelType = HotelType.Japan)
                        }
                    } else {
                        _getHotelsUiState.value = UiState.Error(apiResponse)
                    }
                }
            } catch (e: Exception) {
                _getHotelsUiState.value = UiState.Error.onException()
            }
        }
    }

    /**
     * An empty membership number sends no request and reports an unexpected-request error instead.
     */
    fun getHotelList(showLoadingIndicator: Boolean = false, area: Area) {
        if (showLoadingIndicator) _getHotelsUiState.value = UiState.Loading
        LoginState.instance.membershipNumber.takeIf { it.isNotEmpty() }?.let { membershipNumber ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // For the all-areas entry (id 0) no area id is sent and its foreign-country
                    // flag is sent instead; for area id 5 the call gets areaId = 5 and
                    // isForeignCountry = null.
                    val apiResponse =
                        ApiHelper.apiService.getHotelsForMember(
                            membershipNumber = membershipNumber,
                        areaId = if (area.id == 0) null else area.id,
                        isForeignCountry = if (area.id == 0) area.isForeignCountry else null
                        )

                    withContext(Dispatchers.Main) {
                        if (apiResponse.isSuccessful) {
                            apiResponse.body()?.let {
                                // The key can be asserted non-null because filterHotels has
                                // already dropped hotels whose address has no area.
                                val groupedHotels = filterHotels(it.payload.facilities)
                                    .groupBy { it.address.area }
                                    .map { GroupedHotelByArea(area = it.key!!, hotels = it.value.toMutableList()) }
                                // Groups are rebuilt in the order of areas, and any group whose
                                // area id is not in areas is dropped. With areas [0, 3, 7] and
                                // groups for 7 and 3, the result is [3, 7].
                                this@HotelListViewModel.groupedHotels.apply {
                                    clear()
                                    areas.forEach { area ->
                                        groupedHotels.find { gh -> gh.area.id == area.id }?.let(::add)
                                    }
                                }
                                // This is the same mutable list instance, not a snapshot.
                                _getHotelsUiState.value = UiState.Success(this@HotelListViewModel.groupedHotels)
                            }
                        } else {
                            _getHotelsUiState.value = UiState.Error(apiResponse)
                        }
                    }
                } catch (e: Exception) {
                    _getHotelsUiState.value = UiState.Error.onException()
                }
            }
        } ?: run {
            _getHotelsUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * The loading state is set at once. On a successful response the cached hotel is updated
     * locally, and no reload from the server takes place.
     */
    fun favoriteHotel(hotelId: Int, isFavorite: Boolean) {
        _favoriteHotelUiState.value = UiState.Loading
        LoginState.instance.membershipNumber.takeIf { it.isNotEmpty() }?.let { membershipNumber ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val apiResponse = if (isFavorite) {
                        ApiHelper.apiService.setFavoriteHotel(
                            membershipNumber = membershipNumber,
                            hotelId = hotelId
                        )
                    } else {
                        ApiHelper.apiService.unFavoriteHotel(
                            membershipNumber = membershipNumber,
                            hotelId = hotelId
                        )
                    }
                    withContext(Dispatchers.Main) {
                        if (apiResponse.isSuccessful) {
                            changeFavoriteHotel(hotelId = hotelId, isFavorite = isFavorite)
                            _favoriteHotelUiState.value = UiState.Success(groupedHotels)
                        } else {
                            _favoriteHotelUiState.value = UiState.Error(apiResponse)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _favoriteHotelUiState.value = UiState.Error.onException()
                    }
                }
            }
        } ?: run {
            _favoriteHotelUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * The filtered areas are always published. Hotels are only loaded when the list is non-empty;
     * otherwise the hotel state keeps its previous value.
     */
    fun filterAreas(hotelType: HotelType, showLoadingIndicator: Boolean = false) {
        val filteredAreas = AppHelper.getAreasByHotelType(areas = areas, hotelType = hotelType)
        _getAreasState.value = GetAreasState.Done(true, filteredAreas)
        if (filteredAreas.isNotEmpty()) getHotelList(
            showLoadingIndicator = showLoadingIndicator,
            area = filteredAreas.first()
        )
    }

    /**
     * Hotels without an area are removed first. Nishitetsu and Granvista further keep only hotels
     * with a page URL, Miyako keeps the rest as they are, and tenants reaching the else branch get
     * an empty list.
     */
    internal fun filterHotels(hotels: List<Facility>): List<Facility> =
        hotels.filter { it.address.area != null }.let { filteredHotels ->
            when (AppState.envConfig.currentTenant) {
                Tenant.Nishitetsu, Tenant.Granvista -> {
                    filteredHotels.filter { it.pageUrl.isNotNullOrEmpty() }
                }
                Tenant.Miyako -> {
                    filteredHotels
                }
                Tenant.Seagaia -> TODO()
                else -> listOf()
            }
        }

    /**
     * Each group's hotel list must be mutable, because the copy with the new favorite flag
     * replaces the old entry by index. The loop checks every group, and within a group it stops at
     * the first matching id.
     */
    internal fun changeFavoriteHotel(hotelId: Int, isFavorite: Boolean) {
        for (group in groupedHotels) {
            val hotels = group.hotels
            for ((hotelIndex, hotel) in hotels.withIndex()) {
                if (hotel.id == hotelId) {
                    hotels[hotelIndex] =  hotel.copy(isFavorite = isFavorite)
                    break
                }
            }
        }
    }

    /**
     * Returns both request states to Default; getAreasState is left as it is.
     */
    fun resetUiState() {
        _getHotelsUiState.value = UiState.Default
        _favoriteHotelUiState.value = UiState.Default
    }
}
