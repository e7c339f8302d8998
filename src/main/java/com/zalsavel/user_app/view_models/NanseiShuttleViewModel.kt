/*
 * Fetches the list of resort shuttle information from the Nansei API and exposes the outcome as
 * observable Compose state. getShuttles makes the network call on the IO dispatcher, then switches
 * to Main before writing Success or Error into the state. resetUiState puts the state back to
 * Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelperNansei

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.ResortInformation

class NanseiShuttleViewModel: ViewModel() {
    /**
     * Starts as Loading, so the screen shows loading before the first getShuttles call;
     * getShuttles itself never sets Loading.
     */
    private var _getUiState = mutableStateOf<UiState<List<ResortInformation>>>(UiState.Loading)
    val getUIState: MutableState<UiState<List<ResortInformation>>>
        get() = _getUiState

    fun getShuttles() {
        viewModelScope.launch(Dispatchers.IO) {
            // If the call throws, a generic error is posted and the coroutine ends, so the block
            // below only runs with a real response.
            val response = try {
                ApiHelperNansei.apiService.getNanseiShuttles()
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    _getUiState.value = UiState.Error.onException()
                }
                return@launch
            }

            try {
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response whose body is null leaves the state unchanged.
                        response.body()?.let {
                            _getUiState.value = UiState.Success(it.payload.informations)
                        }
                    } else {
                        // A non-success HTTP status passes the whole response into the error
                        // state.
                        _getUiState.value = UiState.Error(response)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    _getUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        // Default differs from the initial Loading value.
        _getUiState.value = UiState.Default
    }
}
