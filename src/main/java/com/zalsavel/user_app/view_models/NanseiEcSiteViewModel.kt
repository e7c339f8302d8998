/*
 * Fetches the resort information list from the ApiHelperNansei service and publishes it as a
 * UiState for Compose. getEcSite requests on the IO dispatcher and switches to the main thread
 * before writing the state. resetUiState returns the state to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelperNansei
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.ResortInformation

class NanseiEcSiteViewModel : ViewModel() {
    var getEcSiteUiState = mutableStateOf<UiState<List<ResortInformation>>>(value = UiState.Loading)
        private set

    /**
     * Fetched infos are kept locally in this [getEcSiteUiState] state.
     * */
    fun getEcSite() {
        // Every call starts a new request with no guard against overlapping calls, and the last
        // one to finish wins.
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                val response = ApiHelperNansei.apiService.getNanseiEcSite()
                withContext(context = Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body leaves the state unchanged.
                        response.body()?.let { body ->
                            getEcSiteUiState.value = UiState.Success(data = body.payload.informations)
                        }
                    } else getEcSiteUiState.value = UiState.Error(response)
                }
            } catch (e: Exception) {
                withContext(context = Dispatchers.Main) {
                    getEcSiteUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        // Uses Default rather than Loading or Success, so any list already shown is dropped.
        getEcSiteUiState.value = UiState.Default
    }
}
