/*
 * Drives the verification-code step of a registration flow. Each verify or resend call sets its
 * own state flow to Loading, then runs its network work on the IO dispatcher. The three resend
 * calls written out here publish Success or Error back on the main dispatcher; the other five hand
 * the view model itself to a request helper. Once the screen accepts a result, a
 * prepareDataForNextScreen method clears every state flow, copies tokens or member details into
 * the shared AppState.localRegisterFlow and LoginState.instance, and advances currentStep.
 * revertDataForPreviousScreen steps back by one.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.Token
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

/**
 * Holds one state flow per verify or resend action, plus the membership-inquiry payload that the
 * forgot-membership-number branches read when moving forward.
 */
class VerificationCodeStepViewModel : ViewModel() {
    /**
     * Every flow starts at Default. The internal ones can be assigned by any code in the same
     * module, while the private ones are written only by this class's own methods.
     */
    internal val _verifyCodeAlreadyJoinedUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)
    internal val _verifyCodeNotEnrolledUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)
    private val _resendCodeAlreadyJoinedUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)
    internal val _resendCodeNotEnrolledUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)

    internal val _verifyEmailUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)
    private val _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)
    internal val _verifyInquiryUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)

    private val _resendCodeForgotMembershipNumberUiState =
        MutableStateFlow<UiState<Any?>>(value = UiState.Default)

    /**
     * Stays null until something in the module assigns it. While it is null, both
     * ForgotMembershipNumber branches do nothing, so the step does not advance.
     */
    internal var _inquiryMembershipNumber by mutableStateOf<UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload?>(
        value = null
    )

    internal var _registerToken by mutableStateOf(value = "")

    /**
     * Read-only view of _registerToken for callers outside the class.
     */
    val registerToken get() = _registerToken

    /**
     * Clears every state flow first, so this screen starts from Default if it is shown again. It
     * then stores the verified token and moves the shared flow forward by one step, for example
     * from step 2 to step 3.
     */
    fun prepareDataForNextScreenMiyako(token: String) {
        resetUiState()
        AppState.localRegisterFlow.memberInformation.token = token
        AppState.localRegisterFlow.currentStep += 1
    }

    fun prepareDataForNextScreenGranvistaAndSeagaia(
        registerFlow: RegisterFlow,
        token: String = ""
    ) {
        resetUiState()
        // NotEnrolled stores the token and advances. ForgotMembershipNumber logs the user in from
        // the inquiry payload. Every other flow advances without touching the token.
        when (registerFlow) {
            RegisterFlow.NotEnrolled -> {
                AppState.localRegisterFlow.memberInformation.token = token
                AppState.localRegisterFlow.currentStep += 1
            }
            RegisterFlow.ForgotMembershipNumber -> {
                // A null payload skips the whole block, including the step increment, leaving the
                // flow on the current step.
                _inquiryMembershipNumber?.let { inquiryMembershipNumber ->
                    val accessToken = Token(
                        value = inquiryMembershipNumber.accessToken,
                        expiredAt = inquiryMembershipNumber.accessTokenExpiredAt
                    )
                    // Each Token pairs a value with its expiry time, both copied from the inquiry
                    // payload.
                    val refreshToken = Token(
                        value = inquiryMembershipNumber.refreshToken,
                        expiredAt = inquiryMembershipNumber.refreshTokenExpiredAt
                    )
                    // The same two Token instances are assigned both to the login state and, just
                    // below, to the register flow.
                    with(LoginState.instance) {
                        this.membershipNumber =
                            inquiryMembershipNumber.user.membershipNumber
                        this.accessToken = accessToken
                        this.refreshToken = refreshToken
                    }
                    AppState.localRegisterFlow.apply {
                        this.accessToken = accessToken
                        this.refreshToken = refreshToken
                        // Replaces the whole member information with data converted from the
                        // returned user, unlike the NotEnrolled path, which sets only the token
                        // field.
                        this.memberInformation = inquiryMembershipNumber.user.toMemberInformation()
                        this.currentStep += 1
                    }
                }
            }
            else -> {
                // Covers every flow not listed above: the step advances, but no token is stored.
                AppState.localRegisterFlow.currentStep += 1
            }
        }
    }

    fun prepareDataForNextScreenNishitetsu(
        registerFlow: RegisterFlow,
        token: String = ""
    ) {
        resetUiState()
        // Unlike the method above, AlreadyJoined shares the NotEnrolled path and stores the token.
        // Any other flow matches the empty else branch, so nothing is stored and currentStep is
        // not incremented.
        when (registerFlow) {
            RegisterFlow.NotEnrolled, RegisterFlow.AlreadyJoined -> {
                AppState.localRegisterFlow.memberInformation.token = token
                AppState.localRegisterFlow.currentStep += 1
            }
            RegisterFlow.ForgotMembershipNumber -> {
                _inquiryMembershipNumber?.let { inquiryMembershipNumber ->
                    val accessToken = Token(
                        value = inquiryMembershipNumber.accessToken,
                        expiredAt = inquiryMembershipNumber.accessTokenExpiredAt
                    )
                    val refreshToken = Token(
                        value = inquiryMembershipNumber.refreshToken,
                        expiredAt = inquiryMembershipNumber.refreshTokenExpiredAt
                    )
                    with(LoginState.instance) {
                        this.membershipNumber =
                            inquiryMembershipNumber.user.membershipNumber
                        this.accessToken = accessToken
                        this.refreshToken = refreshToken
                    }
                    AppState.localRegisterFlow.apply {
                        this.accessToken = accessToken
                        this.refreshToken = refreshToken
                        this.memberInformation = inquiryMembershipNumber.user.toMemberInformation()
                        this.currentStep += 1
                    }
                }
            }
            else -> {}
        }
    }

    fun revertDataForPreviousScreen() {
        // Steps back without a lower-bound check, so calling it at step 0 would make currentStep
        // negative.
        AppState.localRegisterFlow.currentStep -= 1
    }

    fun verifyCodeNotEnrolled(email: String, code: String) {
        // Loading is set on the caller's thread before the coroutine starts, so observers see it
        // at once. The coroutine is tied to viewModelScope and is cancelled when the view model is
        // cleared.
        _verifyCodeNotEnrolledUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            verifyCodeNotEnrolled(this@VerificationCodeStepViewModel, email, code)
        }
    }

    fun verifyCodeAlreadyJoined(
        membershipNumber: String,
        code: String
    ) {
        _verifyCodeAlreadyJoinedUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            // The membership number, the code and this view model are passed to the request
            // object, and its run method is called inside the IO coroutine.
            VerifyCodeAlreadyJoinedRequest(membershipNumber, code, this@VerificationCodeStepViewModel).run()
        }
    }

    fun verifyEmail(membershipNumber: String, code: String, email: String) {
        _verifyEmailUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            verifyEmail(this@VerificationCodeStepViewModel, email, code, membershipNumber)
        }
    }

    fun verifyInquiry(
        code: String,
        phoneNumber: String,
        dateOfBirth: String
    ) {
        _verifyInquiryUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            verifyInquiry(this@VerificationCodeStepViewModel, dateOfBirth, phoneNumber, code)
        }
    }

    fun resendVerifyCodeNotEnrolled(email: String, emailConfirmation: String) {
        _resendCodeNotEnrolledUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            ResendVerifyCodeNotEnrolledRequest(email, emailConfirmation, this@VerificationCodeStepViewModel).run()
        }
    }

    fun resendVerifyCodeAlreadyJoined(membershipNumber: String) {
        _resendCodeAlreadyJoinedUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                // Asks the server for a new code by sending a password-forgot request for the
                // given membership number.
                val response = ApiHelper.apiService.getPasswordVerifyCode(
                    UserApiV1UsersPasswordForgotPostRequest(membershipNumber = membershipNumber)
                )
                // The state is written on the main dispatcher, not the IO thread. A non-2xx
                // response becomes an Error that carries the response itself.
                withContext(Dispatchers.Main) {
                    _resendCodeAlreadyJoinedUiState.value = if (response.isSuccessful) {
                        UiState.Success()
                    } else {
                        UiState.Error(response)
                    }
                }
            } catch (exception: Exception) {
                // Any exception, including network failures, is turned into a generic error state,
                // and the exception's details are not kept.
                withContext(Dispatchers.Main) {
                    _resendCodeAlreadyJoinedUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resendVerifyCodeAlreadyJoinedGranvista(
        membershipNumber: String,
        email: String,
        emailConfirmation: String
    ) {
        _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                // The membership number travels as a separate argument, while both email fields go
                // in the request body exactly as typed.
                val response = ApiHelper.apiService.requestEmail(
                    membershipNumber,
                    UserApiV1UsersMembershipNumberEmailRequestPostRequest(
                        email = email,
                        emailConfirmation = emailConfirmation
                    )
                )
                withContext(Dispatchers.Main) {
                    _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.value = if (response.isSuccessful) {
                        UiState.Success()
                    } else {
                        UiState.Error(response)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resendCodeForgotMembershipNumber(
        dateOfBirth: String,
        phoneNumber: String
    ) {
        _resendCodeForgotMembershipNumberUiState.value = UiState.Loading
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                // The date of birth is converted with toBirthdayServerFormat before sending. The
                // request body takes the phone number first and the converted date second, by
                // position.
                val response = ApiHelper.apiService.requestInquiry(
                    UserApiV1UsersInquiryRequestPostRequest(phoneNumber, dateOfBirth.toBirthdayServerFormat())
                )
                withContext(Dispatchers.Main) {
                    _resendCodeForgotMembershipNumberUiState.value = if (response.isSuccessful) {
                        UiState.Success()
                    } else {
                        UiState.Error(response)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    _resendCodeForgotMembershipNumberUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Returns all eight flows to Default, so the next observer does not react to a result left
     * over from an earlier request. Every prepareDataForNextScreen method calls this first.
     */
    fun resetUiState() {
        _verifyCodeAlreadyJoinedUiState.value = UiState.Default
        _verifyCodeNotEnrolledUiState.value = UiState.Default
        _verifyEmailUiState.value = UiState.Default
        _verifyInquiryUiState.value = UiState.Default
        _resendCodeAlreadyJoinedUiState.value = UiState.Default
        _resendCodeNotEnrolledUiState.value = UiState.Default
        _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.value = UiState.Default
        _resendCodeForgotMembershipNumberUiState.value = UiState.Default
    }

    /**
     * Each getter returns its underscored backing flow under a name without the underscore.
     */
    val verifyCodeNotEnrolledUiState get() = _verifyCodeNotEnrolledUiState
    val verifyCodeAlreadyJoinedUiState get() = _verifyCodeAlreadyJoinedUiState
    val verifyEmailUiState get() = _verifyEmailUiState
    val verifyInquiryUiState get() = _verifyInquiryUiState
    val resendCodeNotEnrolledUiState get() = _resendCodeNotEnrolledUiState
    val resendCodeAlreadyJoinedUiState get() = _resendCodeAlreadyJoinedUiState
    val resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState get() =
        _resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState
    val resendCodeForgotMembershipNumberUiState get() = _resendCodeForgotMembershipNumberUiState
}
