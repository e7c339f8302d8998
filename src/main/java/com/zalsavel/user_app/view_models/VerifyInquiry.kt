/*
 * Checks an inquiry code against a phone number and birth date, keeps the returned membership
 * number on the model, and publishes Success or Error to the inquiry state on the main thread.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun verifyInquiry(model: VerificationCodeStepViewModel, dateOfBirth: String, phoneNumber: String, code: String) {
    try {
        // The birth date is converted to the server format first, and an exception from that
        // conversion is also caught below.
        val response = ApiHelper.apiService.verifyInquiry(phoneNumber, dateOfBirth.toBirthdayServerFormat(), code)
        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                // The payload is null when the body is empty, yet Success is still published.
                model._inquiryMembershipNumber = response.body()?.payload
                model._verifyInquiryUiState.value = UiState.Success()
            } else {
                model._verifyInquiryUiState.value = UiState.Error(response)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            model._verifyInquiryUiState.value = UiState.Error.onException()
        }
    }
}
