/*
 * Posts the registration request again with the email and its confirmation, then records the
 * result in the view model's resend state. The network call runs on the caller's dispatcher. Only
 * the state writes switch to Main.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersRegisterRequestPostRequest

// Sends the register request again and publishes the outcome on the main thread.
class ResendVerifyCodeNotEnrolledRequest(
    private val email: String,
    private val emailConfirmation: String,
    private val viewModel: VerificationCodeStepViewModel
) {
    suspend fun run() {
        try {
            val requestData = UserApiV1UsersRegisterRequestPostRequest(email, emailConfirmation)
            val response = ApiHelper.apiService.requestRegister(requestData)

            withContext(Dispatchers.Main) {
                // A non-successful HTTP status is passed on as an error built from the response
                // itself.
                if (response.isSuccessful) {
                    viewModel._resendCodeNotEnrolledUiState.value = UiState.Success()
                } else {
                    viewModel._resendCodeNotEnrolledUiState.value = UiState.Error(response)
                }
            }
        } catch (e: Exception) {
            // Any thrown exception, such as a network failure, becomes the generic exception error
            // instead.
            withContext(Dispatchers.Main) {
                viewModel._resendCodeNotEnrolledUiState.value = UiState.Error.onException()
            }
        }
    }
}
