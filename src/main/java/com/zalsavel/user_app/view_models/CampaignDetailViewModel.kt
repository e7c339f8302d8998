/*
 * Loads one campaign by id and exposes the outcome as Compose state for a screen to observe.
 * getCampaignDetail sends the request on the IO dispatcher and switches to Main before each state
 * write. resetUiState sets the state to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Campaign

class CampaignDetailViewModel : ViewModel() {

    /**
     * Starts as Loading, so a screen that reads it before the first request finishes shows a
     * loading state.
     */
    private val _getCampaignDetailUiState = mutableStateOf<UiState<Campaign>>(UiState.Loading)
    val getCampaignDetailUiState: MutableState<UiState<Campaign>>
        get() = _getCampaignDetailUiState

    fun getCampaignDetail(
        campaignId: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = ApiHelper.apiService.getCampaignDetail(
                    campaignId = campaignId
                )
                withContext(Dispatchers.Main) {
                    if (result.isSuccessful) {
                        // A successful response with no body returns early and leaves the state as
                        // it was, for example still Loading.
                        val campaignData = result.body() ?: return@withContext

                        val campaign = campaignData.payload.campaign
                        _getCampaignDetailUiState.value = UiState.Success(campaign)

                    } else {
                        _getCampaignDetailUiState.value = UiState.Error(result)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request, such as a network failure, becomes a generic
                // error state instead of ending the coroutine with a crash.
                withContext(Dispatchers.Main) {
                    _getCampaignDetailUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        _getCampaignDetailUiState.value = UiState.Default
    }
}
