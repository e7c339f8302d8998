/*
 * Holds the UI state for a list of information items and fills it from one network request, so
 * Compose screens can observe loading, success or error; the request runs on the IO dispatcher and
 * every state write happens on Main.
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
import org.openapitools.client.models.NanseiInformation

class NanseiInformationViewModel : ViewModel() {
    /**
     * Starts as Loading, so an observer sees a loading state even before getInformation is first
     * called.
     */
    private val _getInformationUiState = mutableStateOf<UiState<List<NanseiInformation?>?>>(UiState.Loading)
    val getInformationUiState: MutableState<UiState<List<NanseiInformation?>?>>
        get() = _getInformationUiState

    fun getInformation() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelperNansei.apiService.getNanseiInformation()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body writes nothing, leaving the
                        // previous state in place.
                        response.body()?.let {
                            _getInformationUiState.value = UiState.Success(it.payload?.informations)
                        }
                    } else {
                        _getInformationUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown by the request becomes a generic error state instead of
                // escaping the coroutine.
                withContext(Dispatchers.Main) {
                    _getInformationUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        // Default is separate from the initial Loading, so observers can tell a cleared state from
        // a pending one.
        _getInformationUiState.value = UiState.Default
    }
}
