/*
 * Requests a fresh verification code through three server calls, one for each recovery path: an
 * inquiry by phone number and birth date, a password-forgot request by membership number, and an
 * email request by membership number. Each suspend function builds its request and calls
 * ApiHelper.getApiService() on Dispatchers.IO. It then switches to Dispatchers.Main to publish a
 * UiState into its own state field, so observers see updates only on the main thread. The paths
 * share no state, and a thrown exception becomes UiState.Error.onException instead of reaching the
 * caller.
 */
package com.zalsavel.user_app.view_models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

class VerificationCodeStepViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Success here requires response.code() to equal ConstMessageData.MESSAGE_CODE_200 exactly.
     * Any other code is published as an Error that carries the response, and the Success state
     * also carries the response.
     */
    suspend fun resendCodeForgotMembershipNumber(
        dateOfBirth: String,
        phoneNumber: String,
    ) {
        withContext(Dispatchers.IO) {
            try {
                // The birth date is converted with toBirthdayServerFormat before sending, and any
                // exception from that conversion lands in the same catch as a network failure.
                val request =
                    UserApiV1UsersInquiryRequestPostRequest(
                        phoneNumber = phoneNumber,
                        dateOfBirth = dateOfBirth.toBirthdayServerFormat()
                    )
                val response = ApiHelper.getApiService().requestInquiry(request)
                withContext(Dispatchers.Main) {
                    when (response.code()) {
                        ConstMessageData.MESSAGE_CODE_200 -> {
                            _resendCodeForgotMembershipUiState.value = UiState.Success(response)
                        }

                        else -> {
                            _resendCodeForgotMembershipUiState.value = UiState.Error(response)
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // No response exists when the call itself threw, so the error state is built
                    // with response = null.
                    _resendCodeForgotMembershipUiState.value = UiState.Error.onException(response = null)
                }
            }
        }
    }

    suspend fun resendVerifyCodeAlreadyJoined(membershipNumber: String) {
        withContext(Dispatchers.IO) {
            try {
                val request = UserApiV1UsersPasswordForgotPostRequest(membershipNumber)
                val response = ApiHelper.getApiService().getPasswordVerifyCode(request)
                withContext(Dispatchers.Main) {
                    when {
                        // Unlike the inquiry path, isSuccessful accepts any 2xx code, and the
                        // Success state carries no response.
                        response.isSuccessful -> {
                            _resendCodeAlreadyJoinedUiState.value = UiState.Success()
                        }

                        else -> {
                            _resendCodeAlreadyJoinedUiState.value = UiState.Error(response)
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _resendCodeAlreadyJoinedUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    suspend fun resendVerifyCodeAlreadyJoinedGranvista(
        email: String,
        emailConfirmation: String,
        membershipNumber: String,
    ) {
        withContext(Dispatchers.IO) {
            try {
                val request =
                    UserApiV1UsersMembershipNumberEmailRequestPostRequest(
                        email = email,
                        emailConfirmation = emailConfirmation,
                    )
                // The membership number is passed as its own argument, separate from the body, and
                // both email fields are forwarded as given.
                val response = ApiHelper.getApiService().requestEmail(membershipNumber, request)
                withContext(Dispatchers.Main) {
                    when {
                        response.isSuccessful -> {
                            _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.value = UiState.Success()
                        }

                        else -> {
                            _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.value = UiState.Error(response)
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.value = UiState.Error.onException()
                }
            }
        }
    }
}
