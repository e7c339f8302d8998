/*
 * Holds the progress of a password change for the signed-in member as Compose state, moving from
 * Default through Loading to Success or Error. changePassword sends the current password, the new
 * one and its confirmation on the IO dispatcher and writes the outcome back on Main.
 * checkPasswordsMatching is a local check handed to PasswordUtils and does not change any state.
 * resetUiState puts the state back to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.PasswordUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersMembershipNumberPasswordPutRequest

class ChangePasswordViewModel : ViewModel() {
    private var _changePasswordUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    val changePasswordUiState get() = _changePasswordUiState

    /**
     * Returns the result directly instead of storing it; the checkPasswordFormat flag, true by
     * default, is passed unchanged to PasswordUtils.validatePassword.
     */
    fun checkPasswordsMatching(password: String, passwordConfirmation: String, checkPasswordFormat: Boolean = true): ValidatePasswordResult {
        return PasswordUtils.validatePassword(password, passwordConfirmation, checkPasswordFormat)
    }

    fun changePassword(currentPassword: String, newPassword: String, newPasswordConfirmation:String)  {
        // Loading comes first, so a missing membership number shows as a brief Loading followed at
        // once by Error, with no request sent.
        _changePasswordUiState.value = UiState.Loading
        val membershipNumber = LoginState.instance.membershipNumber
        if (membershipNumber.isEmpty()){
            _changePasswordUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
            return
        }
        viewModelScope.launch (Dispatchers.IO) {
            try {
                // The three values are sent exactly as given; this method does no local matching
                // or format check of its own.
                val request = UserApiV1UsersMembershipNumberPasswordPutRequest(currentPassword, newPassword, newPasswordConfirmation)
                val response = ApiHelper.apiService.changePassword(membershipNumber, request)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _changePasswordUiState.value = UiState.Success()
                    } else {
                        _changePasswordUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception){
                // Any thrown exception, including network failures, becomes a generic error, while
                // a server rejection keeps its response in the Error state.
                withContext(Dispatchers.Main) {
                    _changePasswordUiState.value = UiState.Error.onException()
                }
            }
        }

    }

    fun resetUiState() {
        _changePasswordUiState.value = UiState.Default
    }

}
