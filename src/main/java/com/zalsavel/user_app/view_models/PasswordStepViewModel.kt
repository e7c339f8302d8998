package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.PasswordUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.openapitools.client.models.UserApiV1UsersPasswordResetPutRequest

class PasswordStepViewModel : ViewModel() {
    val resetPasswordUiState = MutableStateFlow<UiState<Any?>>(UiState.Default)
    val validatePasswordResult = MutableStateFlow<ValidatePasswordResult>(
        ValidatePasswordResult.Default)

    /**
     * Reset the password in the server domain
     * @param context The context used to save the login info
     * @param password The new password
     * @param passwordConfirmation The new confirm password
     */
    fun resetPassword(context: Context, password: String, passwordConfirmation: String) {
        // Loading is set before the coroutine starts, so observers see it at once and not only
        // once the IO work begins.
        resetPasswordUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // The token comes from the shared register flow, filled in by an earlier step, and is
            // read once for this request.
            val token = AppState.localRegisterFlow.memberInformation.token
            try {
                val requestBody = UserApiV1UsersPasswordResetPutRequest(
                    token,
                    password,
                    passwordConfirmation
                )
                val response = ApiHelper.apiService.setNewPassword(requestBody)
                // The state updates and the login save run on the main thread.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // Success is set only after the login info has been saved from a response
                        // body that is present.
                        response.body()?.let {
                            AppHelper.saveLoginInfo(
                                context,
                                it.payload
                            )
                            resetPasswordUiState.value = UiState.Success()
                        }
                    } else {
                        resetPasswordUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    resetPasswordUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Check the input
     * @param password The new password
     * @param passwordConfirmation The confirm password
     * @param checkPasswordFormat Whether to check the password format or not
     */
    fun checkPasswordsMatching(
        password: String,
        passwordConfirmation: String,
        checkPasswordFormat: Boolean = true
    ): ValidatePasswordResult {
        // This only returns the result. Callers decide whether to publish it to
        // validatePasswordResult.
        return PasswordUtils.validatePassword(
            password,
            passwordConfirmation,
            checkPasswordFormat
        )
    }

    /**
     * Prepare the data for the next screen.
     * @param password The new password
     * @param passwordConfirmation The new confirm password
     */
    fun prepareDataForNextScreen(password: String, passwordConfirmation: String) {
        AppState.localRegisterFlow.memberInformation.password = password
        AppState.localRegisterFlow.memberInformation.passwordConfirmation = passwordConfirmation
        // The step index moves forward by one, and revertDataForPreviousScreen moves it back by
        // one.
        AppState.localRegisterFlow.currentStep = AppState.localRegisterFlow.currentStep + 1
        // This clears the validation result, so coming back to this screen shows no old result.
        resetUiState()
    }

    /**
     * Revert the step index on [AppState.localRegisterFlow] when the backward button is selected.
     */
    fun revertDataForPreviousScreen() {
        AppState.localRegisterFlow.currentStep = AppState.localRegisterFlow.currentStep - 1
    }

    /**
     * Reset the [validatePasswordResult] into Default state.
     */
    fun resetUiState() {
        validatePasswordResult.value = ValidatePasswordResult.Default
    }
}
