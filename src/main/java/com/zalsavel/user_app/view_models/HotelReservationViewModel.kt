/*
 * Loads hotel-reservation data for the signed-in member and exposes each request's progress as
 * Compose state that screens observe. getAreas fetches the areas, puts an all-areas entry with id
 * 0 in front and stores them. filterAreas then narrows that list by HotelType and loads hotels for
 * its first entry through getHotelList, whose response filterHotels reduces by tenant and orders
 * by the stored area list. getTriplaSettings and getTriplaSSOToken are separate requests that each
 * need a non-empty membership number from LoginState. Network calls run on Dispatchers.IO, and
 * every state write after a response happens back on Dispatchers.Main.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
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
import com.zalsavel.user_app.utils.MiyakoOverseasHotel
import com.zalsavel.user_app.utils.Tenant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Area
import org.openapitools.client.models.Facility
import org.openapitools.client.models.UserApiV1TriplaSSOTokenResponsePayload

class HotelReservationViewModel : ViewModel() {

    // 地域
    private var areas : List<Area> = listOf()

    // 地域のステート
    val getAreasState get() = _getAreasState
    /**
     * Starts as Done() with no areas; filterAreas replaces it with Done(true, filteredAreas).
     * Failures in getAreas are written to the hotel state, not here.
     */
    private var _getAreasState = mutableStateOf<GetAreasState>(GetAreasState.Done())

    // ホテルリストのステート
    val getHotelsUiState get() = _getHotelsUiState
    /**
     * Starts as Loading, so the hotel list reads as loading until the first getHotelList result or
     * error arrives.
     */
    private var _getHotelsUiState = mutableStateOf<UiState<Reservation>>(UiState.Loading)

    // トリプラ設定のUiState
    val getTriplaSettingsUiState get() = _getTriplaSettingsUiState
    private var _getTriplaSettingsUiState = mutableStateOf<UiState<String>>(UiState.Default)

    val getTriplaSSOTokenState get() = _getTriplaSSOTokenState
    /**
     * Holds the payload from getTriplaSSOToken. resetSSOTokenState returns it to Default, while
     * resetUiState leaves it alone.
     */
    private var _getTriplaSSOTokenState = mutableStateOf<UiState<UserApiV1TriplaSSOTokenResponsePayload>>(UiState.Default)

    //region 地域

    /**
     * 地域のリストを取得
     * @param context 多言語用
     */
    fun getAreas(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.getApiService().getAreas()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // Entry with id 0 for all areas. getHotelList treats id 0 as a query
                            // by isForeignCountry rather than by area id.
                            val allArea = Area(
                                id = 0,
                                name = context.getString(R.string.all_area),
                                isForeignCountry = false
                            )

                            val areas = it.payload.areas.toMutableList()

                            // Inserted at index 0 so it comes before the API's areas; when it
                            // survives the filter in filterAreas, it is the area whose hotels load
                            // first.
                            areas.add(0, allArea)

                            this@HotelReservationViewModel.areas = areas

                            // Starts with the Japan filter, which also triggers the first hotel
                            // load.
                            filterAreas(HotelType.Japan)
                        }
                    } else {
                        // A failed area request is reported through the hotel state.
                        _getHotelsUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getHotelsUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    //endregion 地域

    //region ホテル

    /**
     * ホテルリストを取得
     */
    fun getHotelList(showLoadingIndicator: Boolean = false, area: Area) {
        // When false, the previous state stays visible during the request, e.g. the old list while
        // refreshing.
        if (showLoadingIndicator) {
            _getHotelsUiState.value = UiState.Loading
        }
        val membershipNumber = LoginState.instance.membershipNumber
        // Without a membership number no request is sent, and the hotel state becomes an error
        // with the unexpected_api_request message.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // 全エリア（id = 0）の場合は地域IDではなく国内・海外で絞る
                    val areaID = if (area.id != 0) area.id else null
                    // Exactly one filter is sent. E.g. area id 5 gives areaId=5 and
                    // isForeignCountry=null, while the id 0 entry with isForeignCountry=false
                    // gives areaId=null and isForeignCountry=false.
                    val isForeignCountry = if (area.id == 0) area.isForeignCountry else null

                    val response = ApiHelper.getApiService().getHotelsForMember(
                        membershipNumber = membershipNumber,
                        areaId = areaID,
                        isForeignCountry = isForeignCountry
                    )
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A successful response with no body leaves the state as it was, which
                            // may still be Loading.
                            response.body()?.let {
                                _getHotelsUiState.value = UiState.Success(filterHotels(it.payload.facilities))
                            }
                        } else {
                            _getHotelsUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getHotelsUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getHotelsUiState.value = UiState.Error.onException(messageId = R.string.unexpected_api_request)
        }
    }

    /**
     * Triplaの設定を取得
     */
    fun getTriplaSettings(hotelCode: String) {
        // Unlike getHotelList, Loading is set on every call, before the membership check.
        _getTriplaSettingsUiState.value = UiState.Loading
        val membershipNumber = LoginState.instance.membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.getApiService().getTriplaSettings(membershipNumber = membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // Only the access key from the settings is used, and getTriplaUrl
                                // ignores it for the fixed overseas hotel codes.
                                val url = getTriplaUrl(hotelCode, it.payload.tripla.accessKey)
                                _getTriplaSettingsUiState.value = UiState.Success(url)
                            }
                        } else {
                            _getTriplaSettingsUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getTriplaSettingsUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getTriplaSettingsUiState.value = UiState.Error.onException(messageId = R.string.unexpected_api_request)
        }
    }

    //endregion ホテル

    //region フィルター系

    /**
     * 日本国内か、海外の地域に絞る
     */
    fun filterAreas(hotelType: HotelType, showLoadingIndicator: Boolean = false) {
        // This local list shadows the field, so the field keeps every area for later calls with
        // another HotelType.
        val areas = AppHelper.getAreasByHotelType(areas, hotelType)
        _getAreasState.value = GetAreasState.Done(true, areas)
        // When no area matches the type, the hotel state is not touched.
        if (areas.isNotEmpty()) {
            getHotelList(showLoadingIndicator, areas.first())
        }
    }

    /**
     * テナントやホテルの種類にでホテルリストを絞る
     */
    private fun filterHotels(hotels: List<Facility>): Reservation {
        // Each listed tenant keeps only hotels that have an area and whose matching link flag is
        // exactly true; a null flag counts as false. Any other tenant gets an empty list, so the
        // result holds no favorites and no groups.
        val normalList = when (AppState.envConfig.currentTenant) {
            Tenant.Miyako -> {
                hotels.filter { it.address.area != null && it.isTriplaLinkTarget == true  }
            }
            Tenant.Granvista -> {
                hotels.filter { it.address.area != null && it.isBookingLinkTarget == true  }
            }
            Tenant.Seagaia -> TODO()
            Tenant.Nishitetsu -> {
                hotels.filter { it.address.area != null  && it.isTriplaLinkTarget == true  }
            }
            else -> listOf()
        }

        // Favorites come from the tenant-filtered list, so a favorite without an area or without
        // the link flag is left out.
        val favoriteList = normalList.filter {
            it.isFavorite == true
        }
        // Hotels are grouped by their area object. The null check in the tenant filter means every
        // hotel here has a non-null area.
        val groupedList = normalList.groupBy {
            it.address.area
        }.map {
            GroupedHotelByArea(area = it.key!!, hotels = it.value.toMutableList())
        }

        val sortedGroupList = mutableListOf<GroupedHotelByArea>()

        // Orders the groups by the stored area field, not by the filtered list. E.g. areas
        // [all(0), Tokyo(1), Osaka(2)] with hotels only in Osaka and Tokyo give groups Tokyo then
        // Osaka. A group whose area id is missing from the list is dropped, though its favorite
        // hotels still appear in favoriteList.
        for (area in areas) {
            val group = groupedList.find {
                it.area.id == area.id
            }
            if (group != null) {
                sortedGroupList.add(group)
            }
        }

        return Reservation(favoriteHotels = favoriteList, groupedHotelByAreas = sortedGroupList)
    }

    //endregion フィルター系

    /**
     *  Tripla予約サイトのURLを作成
     */
    private fun getTriplaUrl(hotelCode: String, accessToken: String): String {
        // The two hotel codes from MiyakoOverseasHotel map to their fixed URLs. Any other code
        // gets a URL that carries the hotel code and the access key as query parameters.
        return when (hotelCode) {
            MiyakoOverseasHotel.LosAngeles.hotelCode -> MiyakoOverseasHotel.LosAngeles.url
            MiyakoOverseasHotel.TorranceCalifornia.hotelCode ->  MiyakoOverseasHotel.TorranceCalifornia.url
            else -> "https://reservation.hotel-booking.example/booking/result?code=${hotelCode}&key=${accessToken}"
        }
    }

    /**
     * Sets the hotel and Tripla settings states back to Default; the area state and the SSO token
     * state are unchanged.
     */
    fun resetUiState() {
        _getHotelsUiState.value = UiState.Default
        _getTriplaSettingsUiState.value = UiState.Default
    }

    fun getTriplaSSOToken() {
        // Set synchronously before the check, so observers see Loading even when the membership
        // number is missing and an error follows at once.
        _getTriplaSSOTokenState.value = UiState.Loading
        val membershipNumber = LoginState.instance.membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.getApiService().getTriplaSSORefreshToken(membershipNumber = membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                _getTriplaSSOTokenState.value = UiState.Success(it.payload)
                            }
                        } else {
                            _getTriplaSSOTokenState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getTriplaSSOTokenState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getTriplaSSOTokenState.value = UiState.Error.onException(messageId = R.string.unexpected_api_request)
        }
    }

    fun resetSSOTokenState() {
        _getTriplaSSOTokenState.value = UiState.Default
    }

}
