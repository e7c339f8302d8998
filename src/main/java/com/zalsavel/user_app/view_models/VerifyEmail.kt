/*
 * Confirms an email for a membership number by sending the email and code, then publishes Success
 * or Error to the model's email-verification state. The request runs on the caller's context, and
 * only the state writes switch to Main.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailPutRequest

internal suspend fun verifyEmail(model: VerificationCodeStepViewModel, email: String, code: String, membershipNumber: String) {
    try {
        val request = UserApiV1UsersMembershipNumberEmailPutRequest(email, code)
        val response = ApiHelper.apiService.verifyEmail(membershipNumber, request)
        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                model._verifyEmailUiState.value = UiState.Success()
            } else {
                // A non-2xx reply becomes an Error built from the response itself, so the state
                // carries the server's status.
                model._verifyEmailUiState.value = UiState.Error(response)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            model._verifyEmailUiState.value = UiState.Error.onException()
        }
    }
}
