/*
 * Holds Compose-observable state for a restaurant reservation screen: the facilities that can take
 * a table-check link, and the UI states for loading them and for getting a member token.
 * getHotelList fetches facilities for the logged-in member on the IO dispatcher, filters them, and
 * then publishes Success on Main. checkTableToken and checkTableTokenSeagaia each set Loading,
 * request a token and then publish Success or Error. Screens read these states and call the reset
 * methods to return them to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.TableCheckTokenPostRequest
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.Facility
import org.openapitools.client.models.UserApiV1FacilitiesGet200ResponsePayload
import org.openapitools.client.models.UserApiV1UsersTablecheckTokenPost201ResponsePayload

class RestaurantReservationDetailViewModel : ViewModel() {

    /**
     * Starts as Loading rather than Default, so the screen shows loading until getHotelList
     * publishes a result.
     */
    private val _getHotelsUiState: MutableState<UiState<out Any>> = mutableStateOf(UiState.Loading)
    val getHotelsUiState: MutableState<UiState<out Any>> get() = _getHotelsUiState
    /**
     * Only filterHotels changes this list, clearing it and refilling it in place, so observers of
     * the same instance see the new contents.
     */
    private var _hotels = mutableStateListOf<Facility>()
    val hotels: SnapshotStateList<Facility> get() = _hotels
    private val _checkTableTokenUiState: MutableState<UiState<String?>> = mutableStateOf(UiState.Default)
    /**
     * Exposes the current value rather than the MutableState, so callers can read the state but
     * not change it.
     */
    val checkTableTokenUiState: UiState<String?> get() = _checkTableTokenUiState.value
    private val _checkTableTokenSeagaiaUiState: MutableState<UiStateCheckInOut<String?>> = mutableStateOf(UiStateCheckInOut.Default)
    val checkTableTokenSeagaiaUiState: UiStateCheckInOut<String?> get() = _checkTableTokenSeagaiaUiState.value

    val utmSource  = AppHelper.utmSource

    fun getHotelList(parentFacilityCode: String) {
        val membershipNumber = LoginState.getInstance().membershipNumber
        // With no membership number, no request is sent and the state goes straight to an error
        // that carries the unexpected_api_request message.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.getHotelsForMember(
                        membershipNumber = membershipNumber, parentFacilityCode = parentFacilityCode, findAll = true
                    )
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let { responseBody ->
                                filterHotels(responseBody.payload)
                                _getHotelsUiState.value = UiState.Success()
                            }
                        } else {
                            _getHotelsUiState.value = UiState.Error(response)
                        }
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        _getHotelsUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getHotelsUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun checkTableToken(hotel: Facility) {
        _checkTableTokenUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The token request, the URL building and the state update all run in the Main
                // context inside this block.
                withContext(Dispatchers.Main) {
                    val membershipNumber = LoginState.getInstance().membershipNumber
                    val request = TableCheckTokenPostRequest(membershipNumber)
                    val response = ApiHelper.apiService.checkTableToken(request)
                    // A missing body, payload or token gives an empty string, so the URL is still
                    // built, ending in "user_token=".
                    val token = response.body()?.payload?.token ?: ""

                    // The separator depends on whether the base URL already has a query. "base"
                    // becomes "base?utm_source=S&user_token=T", and "base?a=1" becomes
                    // "base?a=1&utm_source=S&user_token=T". A null or empty tablecheckUrl yields
                    // null.
                    val url = if (hotel.tablecheckUrl.isNotNullOrEmpty()) "${hotel.tablecheckUrl}${if (hotel.tablecheckUrl?.contains('?') == true) "&" else "?"}utm_source=${utmSource}&user_token=${token}" else null

                    // Success can carry a null URL when the hotel has no table-check URL.
                    _checkTableTokenUiState.value = if (response.isSuccessful) UiState.Success(url) else UiState.Error(response)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    _checkTableTokenUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun checkTableTokenSeagaia()
    {
        _checkTableTokenSeagaiaUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val membershipNumber = LoginState.getInstance().membershipNumber
                val response = CheckInCheckOutService.getInstance().checkTableToken(membershipNumber)

                _checkTableTokenSeagaiaUiState.value =  if (response.isSuccess) {
                    // The response data is cast to the token payload type; null data or a null
                    // token gives Success with an empty string.
                    val token = (response.responseData as UserApiV1UsersTablecheckTokenPost201ResponsePayload?)?.token ?: ""
                    UiStateCheckInOut.Success(token)
                } else
                    UiStateCheckInOut.Error(response.error)

            }
        }

    }

    /**
     * Keeps only facilities whose isTablecheckLinkTarget is exactly true; false and null are both
     * dropped.
     */
    private fun filterHotels(payload: UserApiV1FacilitiesGet200ResponsePayload) {
        _hotels.clear()
        _hotels.addAll(payload.facilities.filter { it.isTablecheckLinkTarget == true })
    }

    /**
     * Returns all three states to Default, including the hotel-list state that started as Loading;
     * the hotel list itself is left unchanged.
     */
    fun resetUiState() {
        _getHotelsUiState.value = UiState.Default
        _checkTableTokenSeagaiaUiState.value = UiStateCheckInOut.Default
        _checkTableTokenUiState.value = UiState.Default

    }

    fun resetCheckTableTokenSeagaiaUiState()
    {
        // Resets only the Seagaia token state, leaving the hotel-list and table-check states as
        // they are.
        _checkTableTokenSeagaiaUiState.value = UiStateCheckInOut.Default
    }


}
