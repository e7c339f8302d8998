/*
 * Asks the server to cancel a gift point that was already sent, using the logged-in membership
 * number, and publishes the progress as Compose state. cancelSendingGiftPoint sets Loading, makes
 * the call on the IO dispatcher, then switches to Main to record Success or Error. resetUiState
 * returns the state to Default once the screen has handled the result.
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

class ExistedGiveGiftPointViewModel : ViewModel() {
    private val _cancelSendGiftPointUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    val cancelSendGiftPointUiState: MutableState<UiState<Any?>> get() = _cancelSendGiftPointUiState

    fun cancelSendingGiftPoint(giftPointId: Int) {
        // Loading is set before the membership check, so an empty membership number moves the
        // state from Loading straight to Error.
        _cancelSendGiftPointUiState.value = UiState.Loading
        val memberShipNumber = LoginState.instance.membershipNumber
        // Without a membership number no request is made.
        if (memberShipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.cancelSendGiftPoint(
                        membershipNumber = memberShipNumber,
                        giftPointId = giftPointId
                    )
                    // The result is written on the main thread because Compose observes this
                    // state.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful){
                            _cancelSendGiftPointUiState.value = UiState.Success()
                        } else {
                            _cancelSendGiftPointUiState.value = UiState.Error(response = response)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during the call is reported as a generic error.
                    withContext(Dispatchers.Main){
                        _cancelSendGiftPointUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _cancelSendGiftPointUiState.value = UiState.Error.onException(
                messageId = R.string.unexpected_api_request
            )
        }
    }

    /**
     * Call this after the screen has consumed a Success or Error, so the same result is not
     * handled again.
     */
    fun resetUiState() {
        _cancelSendGiftPointUiState.value = UiState.Default
    }

}
