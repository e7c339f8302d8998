/*
 * Loads the hotel list on an IO coroutine and publishes the outcome as Compose-observable UiState,
 * moving to the main dispatcher before each state write. The state starts as Loading, so observers
 * see loading until getHotels runs. A successful body replaces the cached hotels list and yields
 * Success. A failed response or a thrown exception yields Error. resetUiState republishes the
 * cached list as Success.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelperNansei
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.HotelsList

class HotelListNanseiViewModel : ViewModel() {
    private var _getHotelsUiState: MutableState<UiState<List<HotelsList>>> = mutableStateOf(UiState.Loading)
    val getHotelsUiState: MutableState<UiState<List<HotelsList>>>
        get() =_getHotelsUiState

    private val hotels = mutableStateListOf<HotelsList>()

    fun getHotels() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelperNansei.apiService.getHotelListNansei()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body changes nothing, so the state
                        // stays at its previous value, such as Loading.
                        response.body()?.let {
                            hotels.clear()
                            hotels.addAll(it.payload.hotelsLists)
                            _getHotelsUiState.value =
                                UiState.Success(it.payload.hotelsLists)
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
    }

    fun resetUiState() {
        // The cached list stays empty until a fetch succeeds, so calling this first reports
        // Success with no hotels.
        _getHotelsUiState.value = UiState.Success(hotels)
    }
}
