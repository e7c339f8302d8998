/*
 * Turns a received not-enrolled verification response into view model state. It either saves the
 * token and sets Success, or sets an error built from the response.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import org.openapitools.client.models.UserApiV1UsersRegisterVerifyGet200Response
import retrofit2.Response

class VerifyCodeNotEnrolledSuccess(
    private val response: Response<UserApiV1UsersRegisterVerifyGet200Response>,
    private val viewModel: VerificationCodeStepViewModel
) {
    fun run() {
        if (response.isSuccessful) {
            // A missing body, payload or token falls back to an empty string.
            val token = response.body()?.payload?.token ?: ""
            viewModel._registerToken = token
            viewModel._verifyCodeNotEnrolledUiState.value = UiState.Success()
        } else {
            viewModel._verifyCodeNotEnrolledUiState.value = UiState.Error(response)
        }
    }
}
