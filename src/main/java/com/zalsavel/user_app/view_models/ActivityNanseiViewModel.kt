/*
 * Loads the activity list from the Nansei API on the IO dispatcher and publishes it to Compose as
 * a UiState holding ResortInformation items, switching to Main for every state write. The state
 * starts at Loading, and resetUiState returns it to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelperNansei

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.HotelsList
import org.openapitools.client.models.ResortInformation

class ActivityNanseiViewModel : ViewModel() {

    private val _getActivityUiState = mutableStateOf<UiState<List<ResortInformation>>>(UiState.Loading)
    val getActivityUiState: MutableState<UiState<List<ResortInformation>>> get() = _getActivityUiState

    private val hotels = mutableStateListOf<HotelsList>()

    /**
     * This does not set Loading first, so after resetUiState the state stays Default until the
     * response arrives. A successful response with a null body leaves the state unchanged.
     */
    fun getRestaurants() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelperNansei.apiService.getActivityListNansei()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            _getActivityUiState.value = UiState.Success(it.payload.informations)
                        }
                    } else {
                        _getActivityUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception thrown by the request becomes the error built by onException
                    // rather than escaping the coroutine.
                    _getActivityUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        _getActivityUiState.value = UiState.Default
    }

}
