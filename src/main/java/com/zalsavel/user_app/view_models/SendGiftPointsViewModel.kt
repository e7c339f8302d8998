/*
 * Asks the API whether the logged-in member can send points to a target membership number and
 * publishes the result as Compose state, which moves from Default to Success or Error until
 * resetUiState restores Default.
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

class SendGiftPointsViewModel : ViewModel() {
    private var _checkUserPointStatusUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    /**
     * Typed as MutableState, so callers can write this state as well as read it.
     */
    val checkUserPointStatusUiState: MutableState<UiState<Any?>> get() = _checkUserPointStatusUiState

    fun checkUserPointStatus(targetMembershipNumber: String) {
        val membershipNumber = LoginState.getInstance().membershipNumber
        // With an empty stored membership number no request is made, and the error state is set at
        // once on the calling thread.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.getApiService().checkUserPointStatus(membershipNumber, targetMembershipNumber)
                    // The request runs on the IO dispatcher, so the state change is posted back on
                    // the main dispatcher.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) _checkUserPointStatusUiState.value = UiState.Success()
                        else _checkUserPointStatusUiState.value = UiState.Error(response)
                    }
                } catch (e: Exception) {
                    // Any thrown exception, such as a network failure, becomes the default error
                    // state instead of a response-based one.
                    withContext(Dispatchers.Main) { _checkUserPointStatusUiState.value = UiState.Error.onException() }
                }
            }
        } else {
            _checkUserPointStatusUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        _checkUserPointStatusUiState.value = UiState.Default
    }
}
