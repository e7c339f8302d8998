/*
 * Accepts the signed-in member's pending gift points by sending their PIN to the API. The result
 * is published as Compose state that moves from Loading to Success or Error. The network call runs
 * on the IO dispatcher, and every state write after it is switched back to Main. resetUiState
 * returns the state to Default so the screen can start a new attempt.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest

class ReceiveGiftPointsViewModel: ViewModel() {

    private val _acceptGiftPointsUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    val acceptGiftPointsUiState get() = _acceptGiftPointsUiState

    fun acceptGiftPoints(pinNumber: String) {

        _acceptGiftPointsUiState.value = UiState.Loading

        val membershipNumber = LoginState.instance.membershipNumber

        // With an empty membership number no request is sent, and the state becomes an error
        // carrying the unexpected_api_request message.
        if(membershipNumber.isNotEmpty())
            viewModelScope.launch (Dispatchers.IO) {
                try {

                    // If there is no session, gift point status or acceptable gift point, id 0 is
                    // sent to the API.
                    val giftPointId = AppState.userSession?.giftPointStatus?.acceptableGiftPoint?.id ?: 0
                    val request = UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest(pinNumber = pinNumber)

                    val response = ApiHelper.apiService.acceptGiftPoints(
                        membershipNumber = membershipNumber,
                        giftPointId = giftPointId,
                        requestBody = request
                    )

                    withContext(Dispatchers.Main) {
                        // An HTTP error status is passed on whole in UiState.Error, so the screen
                        // can build its message from the response.
                        if(response.isSuccessful) {
                            _acceptGiftPointsUiState.value = UiState.Success()
                        } else {
                            _acceptGiftPointsUiState.value =  UiState.Error(response)
                        }
                    }

                } catch (e: Exception) {
                    // Any exception from building or sending the request, such as a network
                    // failure, ends as a generic error state instead of leaving Loading shown.
                    withContext(Dispatchers.Main) {
                        _acceptGiftPointsUiState.value =  UiState.Error.onException()
                    }
                }
            }
        else _acceptGiftPointsUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
    }

    fun resetUiState() {
        _acceptGiftPointsUiState.value = UiState.Default
    }

}
