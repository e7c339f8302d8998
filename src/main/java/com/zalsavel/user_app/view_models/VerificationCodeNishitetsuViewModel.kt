/*
 * Drives a verification-code screen for two recovery flows: a password reset checked by an emailed
 * code, and a membership-number lookup checked by phone number, birth date and code. Each public
 * call sets its own Compose state to Loading, runs the ApiHelper request on the IO dispatcher,
 * then switches to Main to publish Success or Error, so the UI watches one separate state per
 * action. A successful membership check stores the returned payload, which
 * prepareDataForNextScreen later copies into AppState.localRegisterFlow. resetUiState returns all
 * four states to Default and clears LoginState, and prepareDataForNextScreen runs it first.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.Token
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

class VerificationCodeNishitetsuViewModel : ViewModel() {

    /**
     * Success here carries the password reset token for the next step, while the other three
     * states publish Success with no value.
     */
    private val _verifyCodeForgotPasswordUiState: MutableState<UiState<String>> =
        mutableStateOf(UiState.Default)
    val verifyCodeForgotPasswordUiState get() = _verifyCodeForgotPasswordUiState

    private val _resendCodeForgotPasswordUiState: MutableState<UiState<Any?>> =
        mutableStateOf(UiState.Default)
    val resendCodeForgotPasswordUiState get() = _resendCodeForgotPasswordUiState

    private val _verifyCodeForgotMembershipNumberUiState: MutableState<UiState<Any?>> =
        mutableStateOf(UiState.Default)
    val verifyCodeForgotMembershipNumberUiState get() = _verifyCodeForgotMembershipNumberUiState

    private val _resendCodeForgotMembershipNumberUiState: MutableState<UiState<Any?>> =
        mutableStateOf(UiState.Default)
    val resendCodeForgotMembershipNumberUiState get() = _resendCodeForgotMembershipNumberUiState

    /**
     * Set only by a successful membership-code check and read only by prepareDataForNextScreen; it
     * stays null until then, and resetUiState does not clear it.
     */
    private var _inquiryMembershipNumber: UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload? =
        null

    fun verifyCodeForgotPasswordNishitetsu(email: String, code: String) {
        // Loading is set on the caller's thread before the coroutine starts, so the screen sees it
        // at once.
        _verifyCodeForgotPasswordUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val responseApi = ApiHelper.apiService.getPasswordVerifyByEmail(
                    email,
                    code
                )
                // State writes happen on Main because the UI observes these Compose states; a
                // successful response with a null body leaves the state at Loading.
                withContext(Dispatchers.Main) {
                    if (responseApi.isSuccessful) {
                        responseApi.body()?.let {
                            _verifyCodeForgotPasswordUiState.value =
                                UiState.Success(it.payload.passwordResetToken)
                        }
                    } else {
                        _verifyCodeForgotPasswordUiState.value = UiState.Error(responseApi)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _verifyCodeForgotPasswordUiState.value =
                        UiState.Error.onException()
                }
            }
        }
    }

    fun resendVerifyCodeForgotPassword(passwordVerifyRequest: UserApiV1UsersPasswordForgotPostRequest) {
        _resendCodeForgotPasswordUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val responseApi = ApiHelper.apiService.getPasswordVerifyCode(
                    passwordVerifyRequest
                )
                withContext(Dispatchers.Main) {
                    if (responseApi.isSuccessful) {
                        // The body is only checked for non-null; its contents are not used.
                        responseApi.body()?.let {
                            _resendCodeForgotPasswordUiState.value =
                                UiState.Success()
                        }
                    } else {
                        _resendCodeForgotPasswordUiState.value = UiState.Error(responseApi)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _resendCodeForgotPasswordUiState.value =
                        UiState.Error.onException()
                }
            }
        }
    }

    fun verifyCodeForGotMembershipNumberNishitetsu(
        code: String,
        phoneNumber: String,
        dateOfBirth: String
    ) {
        _verifyCodeForgotMembershipNumberUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The inquiry endpoints are called with a fixed app token
                LoginState.instance.accessToken = Token("YOUR_API_TOKEN")
                // The birth date goes through toBirthdayServerFormat first, so callers pass it as
                // the UI holds it, and the token set above stays in LoginState until resetUiState
                // removes the instance.
                val responseApi = ApiHelper.apiService.verifyPrevCardUser(
                    phoneNumber,
                    dateOfBirth.toBirthdayServerFormat(),
                    code
                )
                withContext(Dispatchers.Main) {
                    if (responseApi.isSuccessful) {
                        responseApi.body()?.let {
                            // Keeps the payload, with its user and token, for
                            // prepareDataForNextScreen instead of putting it in the UI state.
                            _inquiryMembershipNumber = responseApi.body()?.payload
                            _verifyCodeForgotMembershipNumberUiState.value =
                                UiState.Success()
                        }
                    } else {
                        _verifyCodeForgotMembershipNumberUiState.value = UiState.Error(responseApi)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _verifyCodeForgotMembershipNumberUiState.value =
                        UiState.Error.onException()
                }
            }
        }
    }

    fun resendCodeForgotMembershipNumber(dateOfBirth: String, phoneNumber: String) {
        _resendCodeForgotMembershipNumberUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LoginState.instance.accessToken = Token("YOUR_API_TOKEN")
                // Phone number first, then the server-format birth date, in the order the request
                // constructor takes them.
                val request = UserApiV1UsersInquiryRequestPostRequest(
                    phoneNumber,
                    dateOfBirth.toBirthdayServerFormat()
                )
                val responseApi = ApiHelper.apiService.requestPrevCardUser(
                    request
                )
                withContext(Dispatchers.Main) {
                    // Unlike the other calls, success here depends only on the status code, so an
                    // empty body still counts as Success.
                    if (responseApi.isSuccessful) {
                        _resendCodeForgotMembershipNumberUiState.value =
                            UiState.Success()
                    } else {
                        _resendCodeForgotMembershipNumberUiState.value = UiState.Error(responseApi)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _resendCodeForgotMembershipNumberUiState.value =
                        UiState.Error.onException()
                }
            }
        }
    }

    fun prepareDataForNextScreen() {
        // Resetting first also removes LoginState's instance, which holds the token set by the
        // membership calls.
        resetUiState()
        // If no membership check has succeeded, the payload is null and the register flow, step
        // counter included, is left unchanged.
        _inquiryMembershipNumber?.let {
            AppState.localRegisterFlow.memberInformation = it.user.toMemberInformation()
            // The token must be assigned after memberInformation is replaced above, or the new
            // object would not carry it.
            AppState.localRegisterFlow.memberInformation.token = it.token
            // Each call adds one, for example step 2 becomes 3, and the stored payload is not
            // cleared, so every later call adds one again.
            AppState.localRegisterFlow.currentStep++
        }

    }

    fun resetUiState() {
        _verifyCodeForgotPasswordUiState.value = UiState.Default
        _resendCodeForgotPasswordUiState.value = UiState.Default
        _verifyCodeForgotMembershipNumberUiState.value = UiState.Default
        _resendCodeForgotMembershipNumberUiState.value = UiState.Default
        // Also discards LoginState's current instance, along with the access token the
        // membership-number calls placed in it.
        LoginState.removeInstance()
    }

}
