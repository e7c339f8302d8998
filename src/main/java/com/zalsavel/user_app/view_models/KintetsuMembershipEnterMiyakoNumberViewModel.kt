/*
 * Tracks the UI state of linking a membership number to the current account.
 * linkKintetsuMemberWithMiyakoAccount sets Loading, sends the number through ApiHelper.apiService
 * on an IO coroutine, then switches to the main thread to set Success or Error. A thrown exception
 * becomes UiState.Error.onException(). The screen reads linkKintetsuMemberWithMiyakoState and
 * calls resetState to return it to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersKintetsuLinkagePostRequest

class KintetsuMembershipEnterMiyakoNumberViewModel : ViewModel() {
    private val _linkKintetsuMemberWithMiyakoState = mutableStateOf<UiState<Unit>>(UiState.Default)
    val linkKintetsuMemberWithMiyakoState get() = _linkKintetsuMemberWithMiyakoState
    fun linkKintetsuMemberWithMiyakoAccount(membershipNumber: String) {
        // Loading is set before the coroutine starts, so the screen sees it before any network
        // work begins.
        _linkKintetsuMemberWithMiyakoState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val requestBody = UserApiV1UsersKintetsuLinkagePostRequest(membershipNumber)
                val response = ApiHelper.apiService.kintetsuRequestLinkWithMiyakoAccount(requestBody)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _linkKintetsuMemberWithMiyakoState.value = UiState.Success()
                    } else {
                        // A non-successful response is passed whole to UiState.Error.
                        _linkKintetsuMemberWithMiyakoState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _linkKintetsuMemberWithMiyakoState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * A repeat call also starts from Loading, so reset is only needed to clear a shown result.
     */
    fun resetState() {
        _linkKintetsuMemberWithMiyakoState.value = UiState.Default
    }
}
