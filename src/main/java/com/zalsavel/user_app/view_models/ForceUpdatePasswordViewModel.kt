/*
 * Holds the UI state of a forced password change and moves it from Default to Loading and then to
 * Success or Error. forceUpdatePassword sets Loading, sends the request on the IO dispatcher, then
 * switches to Main to publish the outcome. checkPasswordsMatching only hands off to PasswordUtils
 * and leaves the state alone. resetForceUpdatePasswordState puts the state back to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ForceUpdatePasswordPutRequest
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.PasswordUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForceUpdatePasswordViewModel : ViewModel() {
    private val _forceUpdatePasswordState = mutableStateOf<UiState<Any?>>(UiState.Default)
    /**
     * The getter returns the same MutableState as the private field, so callers can read it and
     * also write it.
     */
    val forceUpdatePasswordState: MutableState<UiState<Any?>>
        get() = _forceUpdatePasswordState

    /**
     * Check if the password and the repeated password have the same value
     */
    fun checkPasswordsMatching(
        password: String,
        passwordConfirmation: String,
        checkPasswordFormat: Boolean = true
    )
    : ValidatePasswordResult {
        return PasswordUtils.validatePassword(
            password,
            passwordConfirmation,
            checkPasswordFormat
        )
    }

    fun forceUpdatePassword(
        forceUpdatePasswordPutRequest: ForceUpdatePasswordPutRequest
    ) {
        // Loading is set on the caller's thread before the coroutine starts, so observers see it
        // at once.
        forceUpdatePasswordState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var response = ApiHelper.apiService.forceUpdatePassword(forceUpdatePasswordPutRequest)
                // The result is written on the Main dispatcher, not on the IO thread that made the
                // call.
                withContext(Dispatchers.Main) {
                    if(response.isSuccessful) {
                        forceUpdatePasswordState.value = UiState.Success()

                    } else {
                        // The whole Response is passed on, so UiState.Error can build the message
                        // from it.
                        forceUpdatePasswordState.value = UiState.Error(response)
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception thrown by the call ends here, with no response to carry.
                    forceUpdatePasswordState.value = UiState.Error.onException()
                }
            }
        }

    }

    fun resetForceUpdatePasswordState() {
        _forceUpdatePasswordState.value = UiState.Default
    }
}
