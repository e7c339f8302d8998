/*
 * Checks an existing member's code by membership number. On success, it stores the returned
 * password reset token in the view model's register token field, then marks the state successful.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Checks the code for an existing member and keeps the returned password reset token.
class VerifyCodeAlreadyJoinedRequest(
    private val membershipNumber: String,
    private val code: String,
    private val viewModel: VerificationCodeStepViewModel
) {
    suspend fun run() {
        try {
            val response =  ApiHelper.apiService.getPasswordVerifyByMemberNum(membershipNumber, code)

            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    // If the body, payload or token is missing, this yields an empty string. The
                    // register token is still overwritten in that case.
                    val resetToken = response.body()?.payload?.passwordResetToken ?: ""
                    // The token is set before Success so that observers reacting to Success see
                    // the new value.
                    viewModel._registerToken = resetToken
                    viewModel._verifyCodeAlreadyJoinedUiState.value = UiState.Success()
                } else {
                    viewModel._verifyCodeAlreadyJoinedUiState.value = UiState.Error(response)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                viewModel._verifyCodeAlreadyJoinedUiState.value = UiState.Error.onException()
            }
        }
    }
}
