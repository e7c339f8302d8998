/*
 * Drives a verification-code screen through two observable Compose states: one for checking a code
 * and one for resending it. Each public action first sets its state to Loading, then calls the API
 * on the IO dispatcher and writes Success or Error back on the Main dispatcher. A successful check
 * yields the password reset token. resetUiState puts both states back to Default.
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
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

class VerificationCodeViewModel : ViewModel() {

    /**
     * Holds the reset token as its Success value. Error carries either the unsuccessful response
     * or the exception fallback.
     */
    private val _verifyCodeUiState: MutableState<UiState<String>> = mutableStateOf(UiState.Default)
    private val _resendCodeUiState: MutableState<UiState<Any?>> = mutableStateOf(UiState.Default)
    val resendCodeUiState: MutableState<UiState<Any?>> = _resendCodeUiState
    val verifyCodeUiState: MutableState<UiState<String>> = _verifyCodeUiState

    /**
     * Looks the code up by membership number. Loading is set synchronously before the coroutine
     * starts, so observers see it even before the request leaves.
     */
    fun verifyCodeForMiyako(membershipNumber: String, code: String) {
        _verifyCodeUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val miyakoApiResponse = ApiHelper.apiService.getPasswordVerifyByMemberNum(membershipNumber, code)
                withContext(Dispatchers.Main) {
                    if (miyakoApiResponse.isSuccessful) {
                        // If a successful response has no body, no branch writes the state, so it
                        // stays at Loading.
                        miyakoApiResponse.body()?.let {
                            _verifyCodeUiState.value = UiState.Success(it.payload.passwordResetToken)
                        }
                    } else {
                        _verifyCodeUiState.value = UiState.Error(miyakoApiResponse)
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown by the call, such as a network failure, becomes the generic
                // exception error instead of escaping the coroutine.
                withContext(Dispatchers.Main){
                    _verifyCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Follows the same Loading, IO call, then Main write sequence as the membership-number check,
     * but keys the lookup by email.
     */
    fun verifyCodeForGranvistaAndSeagaia(email: String, code: String) {
        _verifyCodeUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val miyakoApiResponse = ApiHelper.apiService.getPasswordVerifyByEmail(email, code)
                withContext(Dispatchers.Main) {
                    if (miyakoApiResponse.isSuccessful) {
                        miyakoApiResponse.body()?.let {
                            _verifyCodeUiState.value = UiState.Success(it.payload.passwordResetToken)
                        }
                    } else {
                        _verifyCodeUiState.value = UiState.Error(miyakoApiResponse)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    _verifyCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resendVerifyCode(passwordVerifyRequest: UserApiV1UsersPasswordForgotPostRequest) {
        _resendCodeUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val miyakoApiResponse = ApiHelper.apiService.getPasswordVerifyCode(passwordVerifyRequest)
                withContext(Dispatchers.Main) {
                    if (miyakoApiResponse.isSuccessful) {
                        miyakoApiResponse.body()?.let {
                            // The response payload is ignored, and Success carries no value
                            // because callers only need to know the resend went through.
                            _resendCodeUiState.value = UiState.Success()
                        }
                    } else {
                        _resendCodeUiState.value = UiState.Error(miyakoApiResponse)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    _resendCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Clears both states, so a later observer does not act on a stale Success or Error from an
     * earlier request.
     */
    fun resetUiState() {
        _verifyCodeUiState.value = UiState.Default
        _resendCodeUiState.value = UiState.Default
    }
}
