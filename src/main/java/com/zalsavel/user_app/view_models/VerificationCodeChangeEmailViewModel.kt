/*
 * Drives the verification step of an email change: it submits a code to confirm a new email, and
 * it can ask the server to send the code again. Each action reports its progress through its own
 * Compose state, which goes from Default to Loading and then to Success or Error. Both actions
 * read the membership number from LoginState. Each runs its network call on the IO dispatcher and
 * switches to Main before it writes state. A successful verification also replaces the user held
 * in AppState's session.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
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
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailPutRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPostRequest

class VerificationCodeChangeEmailViewModel : ViewModel() {
    private val _verifyCodeUiState: MutableState<UiState<Any?>> = mutableStateOf(UiState.Default)
    /**
     * The public property is the same MutableState object as the private one, so observers read
     * every update made here.
     */
    val verifyCodeUiState: MutableState<UiState<Any?>> = _verifyCodeUiState
    private val _resendCodeUiState: MutableState<UiState<Any?>> = mutableStateOf(UiState.Default)
    val resendCodeUiState: MutableState<UiState<Any?>> = _resendCodeUiState

    fun verifyEmail(code: String, email: String) {
        // Loading is set before the membership check, so even the empty-number path passes through
        // Loading before it reaches Error.
        _verifyCodeUiState.value = UiState.Loading
        val membershipNumber: String = LoginState.instance.membershipNumber

        // An empty membership number skips the request and reports the unexpected_api_request
        // message.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val requestBody = UserApiV1UsersMembershipNumberEmailPutRequest(email, code);
                    val result = ApiHelper.apiService.verifyEmail(membershipNumber, requestBody)
                    // State writes go through the Main dispatcher, so Compose sees them on the UI
                    // thread.
                    withContext(Dispatchers.Main) {
                        if (result.isSuccessful) {
                            // A successful response with a null body writes no new state, so the
                            // state stays at Loading.
                            result.body()?.let { body ->
                                val updatedUser = body.payload.user
                                AppState.userSession?.user = updatedUser
                                _verifyCodeUiState.value = UiState.Success()
                            }
                        } else _verifyCodeUiState.value = UiState.Error(result)
                    };
                } catch (error: Exception) {
                    // Any exception thrown by the request becomes the generic error state.
                    withContext(Dispatchers.Main) {
                        _verifyCodeUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else _verifyCodeUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
    }

    fun resendVerifyCode(email: String) {
        _resendCodeUiState.value = UiState.Loading
        val membershipNumber: String = LoginState.instance.membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val requestBody =
                        UserApiV1UsersMembershipNumberEmailRequestPostRequest(email, email)
                    val result = ApiHelper.apiService.requestEmail(membershipNumber, requestBody)
                    withContext(Dispatchers.Main) {
                        if (result.isSuccessful) {
                            _resendCodeUiState.value = UiState.Success()
                        } else _resendCodeUiState.value = UiState.Error(result)
                    };
                } catch (error: Exception) {
                    withContext(Dispatchers.Main) {
                        _resendCodeUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else _resendCodeUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
    }

    /**
     * Sets both states back to Default, so an earlier Success or Error is no longer published to
     * observers.
     */
    fun resetUiState() {
        _resendCodeUiState.value = UiState.Default
        _verifyCodeUiState.value = UiState.Default
    }
}
