/*
 * Checks a new password locally and sends a token-based password reset request to the API,
 * exposing the request outcome as Compose state. checkPasswordsMatching hands the check to
 * PasswordUtils and does not touch the state. resetPassword sets Loading on the calling thread,
 * sends the request on IO and writes Success or Error back on Main. resetUiState returns the state
 * to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.PasswordUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.UserApiV1UsersPasswordResetPutRequest

class NewPasswordViewModel: ViewModel() {

    /**
     * The payload type is Any? because a successful reset carries no data; the state stays Default
     * until resetPassword is called.
     */
    private var _resetPasswordUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    val resetPasswordUiState: MutableState<UiState<Any?>>
        get() = _resetPasswordUiState

    fun checkPasswordsMatching(password: String, passwordConfirmation: String, checkPasswordFormat: Boolean = true): ValidatePasswordResult {
        // The result is returned to the caller, not stored, so it has no effect on
        // resetPasswordUiState.
        return PasswordUtils.validatePassword(password, passwordConfirmation, checkPasswordFormat)
    }

    fun resetPassword(token: String, password: String, passwordConfirmation: String) {
        // Set before launching, so observers see Loading at once, before the IO work starts.
        _resetPasswordUiState.value = UiState.Loading

        viewModelScope.launch (Dispatchers.IO){
            val response = try {
                // The request is built inside the try, so a failure here also becomes the generic
                // exception error.
                val request = UserApiV1UsersPasswordResetPutRequest(
                    passwordResetToken = token,
                    newPassword = password,
                    newPasswordConfirmation = passwordConfirmation
                )
                ApiHelper.apiService.setNewPassword(request)
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    _resetPasswordUiState.value = UiState.Error.onException()
                }
                return@launch
            }
            try {
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // Success is written without a payload; the response body is not read.
                        _resetPasswordUiState.value = UiState.Success()
                    } else {
                        _resetPasswordUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while the response is handled on Main are mapped to the same
                // generic error as a failed call.
                withContext(Dispatchers.Main) {
                    _resetPasswordUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        _resetPasswordUiState.value = UiState.Default
    }
}
