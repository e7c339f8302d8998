/*
 * Fetches the logged-in member's invitation code and publishes it as UI state. getInvitationCode
 * sets Loading and reads the membership number from LoginState. If that number is empty, it sets
 * Error at once and sends no request. Otherwise it calls the API on the IO dispatcher and
 * publishes the result on Main. resetUiState returns the state to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.InvitationCodeResponse

class FriendIntroductionCampaignViewModel :ViewModel() {
    private val _campaignCodeUiState :MutableState<UiState<InvitationCodeResponse?>> = mutableStateOf(UiState.Default)
    /**
     * As with the private field, callers get a MutableState they can also write.
     */
    val campaignCodeUiState: MutableState<UiState<InvitationCodeResponse?>>
        get() = _campaignCodeUiState

    fun getInvitationCode() {
        _campaignCodeUiState.value = UiState.Loading
        val membershipNumber: String = LoginState.getInstance().getMembershipNumber()
        // An empty membership number means no request is made.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val invitationCodeResponse =
                        ApiHelper.apiService.getInvitationCode(membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (invitationCodeResponse.isSuccessful) {
                            invitationCodeResponse.body()?.let {
                                // Only the payload is kept, and it may be null, as the state type
                                // allows.
                                _campaignCodeUiState.value = UiState.Success(it.payload)
                            }
                        } else {
                            _campaignCodeUiState.value = UiState.Error(invitationCodeResponse)
                        }
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        // Any thrown exception becomes a generic error with no response attached.
                        _campaignCodeUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            // This case uses its own string resource rather than the default message of
            // onException.
            _campaignCodeUiState.value =
                UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        _campaignCodeUiState.value = UiState.Default
    }

}
