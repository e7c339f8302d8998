/*
 * Transfers gift points from the logged-in member to another membership number and exposes the
 * outcome as Compose state for the UI. giveGiftPoints sets Loading, sends the request on the IO
 * dispatcher, then switches to Main to publish Success with the response payload or Error.
 * resetUiState returns the state to Default once the UI has handled a result. The sender comes
 * from the LoginState singleton, so a membership number must already be stored there.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.utils.LoginState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.zalsavel.user_app.services.ApiHelper

import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsPost201ResponsePayload
import org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsPostRequest

class GiveGiftPointsPinViewModel : ViewModel() {

    private val _giveGiftPointsUiState =
        mutableStateOf<UiState<UserApiV1UsersMembershipNumberGiftPointsPost201ResponsePayload>>(UiState.Default)
    val giveGiftPointsUiState: MutableState<UiState<UserApiV1UsersMembershipNumberGiftPointsPost201ResponsePayload>>
        get() = _giveGiftPointsUiState

    fun giveGiftPoints(targetMembershipNumber: String, pointAmount: String, pinNumber: String) {
        _giveGiftPointsUiState.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber
        // An empty membership number means there is no sender, so no request is made and an error
        // with the unexpected_api_request message is published at once.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // pointAmount.toInt() throws on text such as "12a" or an empty string, and the
                    // catch below reports that with the same generic error as a network failure.
                    val parameters = UserApiV1UsersMembershipNumberGiftPointsPostRequest(
                        targetMembershipNumber,
                        pointAmount.toInt(),
                        pinNumber
                    )
                    val response = ApiHelper.apiService.giveGiftPoints(membershipNumber, parameters)
                    // State writes are moved back to the main dispatcher so the Compose state
                    // changes on the UI thread.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                _giveGiftPointsUiState.value = UiState.Success(it.payload)
                            }
                        } else {
                            _giveGiftPointsUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _giveGiftPointsUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _giveGiftPointsUiState.value =
                UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        _giveGiftPointsUiState.value = UiState.Default
    }
}
