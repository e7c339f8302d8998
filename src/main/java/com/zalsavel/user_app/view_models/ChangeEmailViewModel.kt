/*
 * Tracks two separate states for an email-change screen. One is a Compose state for the server
 * request that changes the signed-in member's email. The other is a StateFlow for a local check of
 * the two typed addresses. verifyNewEmail moves its state from Loading to Success or Error after a
 * call made on the IO dispatcher. validateEmail only compares the strings and never calls the
 * network. The two reset methods put each state back to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.isCorrectEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPostRequest

class ChangeEmailViewModel: ViewModel() {
    private var _verifyNewEmailUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    val verifyNewEmailUiState get() = _verifyNewEmailUiState
    private var _validateEmailResult = MutableStateFlow(ValidateEmailResult.Default)
    val validateEmailResult get() = _validateEmailResult

    fun verifyNewEmail(email: String, emailConfirmation: String) {
        // Loading is set before the membership check, so an empty membership number goes straight
        // from Loading to Error without sending any request.
        _verifyNewEmailUiState.value = UiState.Loading
        val membershipNumber = LoginState.instance.membershipNumber
        if (membershipNumber.isEmpty()){
            _verifyNewEmailUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
            return
        }
        viewModelScope.launch (Dispatchers.IO) {
            try {
                val request = UserApiV1UsersMembershipNumberEmailRequestPostRequest(email, emailConfirmation)
                val response = ApiHelper.apiService.requestEmail(membershipNumber, request)
                // The request runs on IO, but the outcome is written back on the Main dispatcher;
                // a non-2xx response keeps the whole response inside the Error state.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _verifyNewEmailUiState.value = UiState.Success()
                    } else {
                        _verifyNewEmailUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception){
                // Any exception thrown while building or sending the request, such as a network
                // failure, ends in a generic error with no specific message id.
                withContext(Dispatchers.Main) {
                    _verifyNewEmailUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun validateEmail(email: String, emailConfirmation: String){
        if(email.isCorrectEmail() && emailConfirmation.isCorrectEmail()){
            if(email != emailConfirmation){
                _validateEmailResult.value = ValidateEmailResult.NotMatch
            } else {
                _validateEmailResult.value = ValidateEmailResult.Matched
            }
        } else {
            _validateEmailResult.value = ValidateEmailResult.InvalidFormat
        }
    }

    fun resetUiState() {
        _verifyNewEmailUiState.value = UiState.Default
    }

    fun resetValidateEmailState() {
        _validateEmailResult.value = ValidateEmailResult.Default
    }
}
