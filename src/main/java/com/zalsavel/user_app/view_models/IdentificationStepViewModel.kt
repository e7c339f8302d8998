/*
 * Runs the identification step of registration. Each network call sets its own state flow to
 * Loading, runs the request on the IO dispatcher, and posts Success or Error back on the main
 * thread for the screen to observe. The membership lookup and the previous-card lookup both store
 * their payload in one private field. The two prepare methods later read that field to fill
 * LoginState and the shared registration flow in AppState, then advance currentStep. A screen
 * should wait for Success before calling a prepare method, or no lookup data is copied.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.models.Token
import com.zalsavel.user_app.models.ui_states.CheckDataMatchingUiState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_GRANVISTA
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_SEAGAIA
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.openapitools.client.models.UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

class IdentificationStepViewModel : ViewModel() {

    /**
     * Exposed as a MutableStateFlow, so observers can also write to it. The reset methods put it
     * back to Default.
     */
    private val _getInquiryMembershipNumberUiState = MutableStateFlow<UiState<Any?>>(UiState.Default)
    val getInquiryMembershipNumberUiState: MutableStateFlow<UiState<Any?>> get() = _getInquiryMembershipNumberUiState

    private val _getPrevCardUserNishitetsuState = MutableStateFlow<UiState<Any?>>(UiState.Default)
    val getPrevCardUserNishitetsuState: MutableStateFlow<UiState<Any?>> get() = _getPrevCardUserNishitetsuState

    private val _requestInquiryUiState = MutableStateFlow<UiState<Any?>>(UiState.Default)
    val requestInquiryUiState: MutableStateFlow<UiState<Any?>> get() = _requestInquiryUiState

    private var _forgotPasswordSendTo by mutableStateOf<UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo?>(
        null
    )
    val forgotPasswordSendTo get() = _forgotPasswordSendTo

    /**
     * Shared by getInquiryMembershipNumber and getPrevCardUserNishitetsu, so whichever response
     * arrives last wins. It stays null until a lookup assigns it.
     */
    private var _inquiryMembershipNumber by mutableStateOf<UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload?>(
        null
    )

    private val _validatePhoneNumberResult =
        MutableStateFlow<CheckDataMatchingUiState>(CheckDataMatchingUiState.Default)
    val validatePhoneNumberResult: MutableStateFlow<CheckDataMatchingUiState> get() = _validatePhoneNumberResult

    fun getInquiryMembershipNumber(
        dateOfBirth: String,
        phoneNumber: String? = null
    ) {
        // Set on the caller's thread before the launch, so Loading shows at once. All later state
        // writes switch to Main.
        _getInquiryMembershipNumberUiState.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Read from the shared registration flow, so an earlier step must already have
                // filled memberInformation.
                val oldMembershipNumber = AppState.localRegisterFlow.memberInformation.oldMembershipNumber
                val birthDay = dateOfBirth.toBirthdayServerFormat()

                val response = ApiHelper.apiService.getInquiryMembershipNumber(
                    membershipNumber = oldMembershipNumber,
                    birthday = birthDay,
                    phoneNumber = phoneNumber
                )

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // If the body or payload is missing, this stores null but still reports
                        // Success.
                        _inquiryMembershipNumber = response.body()?.payload
                        _getInquiryMembershipNumberUiState.value = UiState.Success()
                    } else {
                        _getInquiryMembershipNumberUiState.value = UiState.Error(response)
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception, including one from the birthday conversion, becomes the same
                    // generic error state.
                    _getInquiryMembershipNumberUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun requestInquiry(phoneNumber: String, dateOfBirth: String) {
        _requestInquiryUiState.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val birthDay = dateOfBirth.toBirthdayServerFormat()
                val body = UserApiV1UsersInquiryRequestPostRequest(
                    phoneNumber = phoneNumber, birthday = birthDay
                )

                val response = ApiHelper.apiService.requestInquiry(body)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // Only the phone number the user entered is kept as the send-to target;
                        // nothing is taken from the response body.
                        _forgotPasswordSendTo =
                            UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo(
                                phoneNumber
                            )
                        _requestInquiryUiState.value = UiState.Success()
                    } else {
                        _requestInquiryUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _requestInquiryUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun prepareDataForNextScreen(
        phoneNumber: String = "",
        dateOfBirth: String = "",
    ) {
        // Clears both the membership lookup state and the request inquiry state, so each starts
        // from Default the next time it is observed.
        resetGetInquiryMembershipNumberUiState()

        when (AppState.localRegisterFlow.flow) {
            RegisterFlow.AlreadyJoined -> {
                resetGetInquiryMembershipNumberUiState()
                // If no lookup payload is stored, tokens and member information stay unchanged,
                // but currentStep still advances below.
                _inquiryMembershipNumber?.let { inquiryData ->
                    val accessToken = Token(
                        value = inquiryData.accessToken,
                        expiredAt = inquiryData.accessTokenExpiredAt
                    )
                    val refreshToken = Token(
                        value = inquiryData.refreshToken,
                        expiredAt = inquiryData.refreshTokenExpiredAt
                    )
                    // The same Token instances go to both LoginState and the registration flow.
                    LoginState.instance.apply {
                        this.membershipNumber = inquiryData.user.membershipNumber
                        this.accessToken = accessToken
                        this.refreshToken = refreshToken
                    }

                    AppState.localRegisterFlow.accessToken = accessToken
                    AppState.localRegisterFlow.refreshToken = refreshToken
                    AppState.localRegisterFlow.memberInformation = inquiryData.user.toMemberInformation()
                }
            }
            RegisterFlow.ForgotMembershipNumber -> {
                // Replaces any earlier member information with only the given phone number and
                // birthday. Both default to empty strings when the caller omits them.
                AppState.localRegisterFlow.memberInformation = MemberInformation(
                    phoneNumber = phoneNumber,
                    birthday = dateOfBirth,
                )
            }
            else -> {}
        }

        // Runs for every flow, including the ones that changed no data.
        AppState.localRegisterFlow.currentStep++
    }

    /**
     * Stores the previous card user's data fetched by [getPrevCardUserNishitetsu]
     * and moves the registration forward one step.
     * */
    fun prepareDataForNextScreenFromReadOldCardScreenNishitetsu() {
        // Unlike prepareDataForNextScreen, this sets no tokens, and it does not advance the step
        // when no payload is stored.
        _inquiryMembershipNumber?.let { inquiryData ->
            LoginState.instance.membershipNumber = inquiryData.user.membershipNumber
            AppState.localRegisterFlow.memberInformation = inquiryData.user.toMemberInformation()
            AppState.localRegisterFlow.currentStep++
        }
    }

    /**
     * In AlreadyJoined it steps back one. In ForgotMembershipNumber it switches the flow and its
     * step list but leaves currentStep as it is. Other flows are untouched.
     */
    fun revertDataForPreviousScreen() {
        when (AppState.localRegisterFlow.flow) {
            RegisterFlow.AlreadyJoined -> {
                AppState.localRegisterFlow.currentStep--
            }
            RegisterFlow.ForgotMembershipNumber -> {
                AppState.localRegisterFlow.flow = RegisterFlow.AlreadyJoined
                // Tenants outside these cases keep their current step list, even though the flow
                // has just changed to AlreadyJoined.
                when (AppState.envConfig.currentTenant) {
                    Tenant.Miyako, Tenant.Granvista -> {
                        AppState.localRegisterFlow.steps = ALREADY_USING_REGISTER_STEPS_FOR_GRANVISTA
                    }
                    Tenant.Seagaia -> {
                        AppState.localRegisterFlow.steps = ALREADY_USING_REGISTER_STEPS_FOR_SEAGAIA
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Checks length only, never the characters. For example, "09012345" has 8 characters and gives
     * NotMatch, while any 9-character string gives Matched.
     */
    fun validatePhoneNumber(phoneNumber: String) {
        if (phoneNumber.length < 9) {
            _validatePhoneNumberResult.value = CheckDataMatchingUiState.NotMatch
        } else {
            _validatePhoneNumberResult.value = CheckDataMatchingUiState.Matched
        }
    }

    /**
     * Returns the result to Default so an earlier Matched or NotMatch is not shown again.
     */
    fun resetValidatePhoneNumberState() {
        _validatePhoneNumberResult.value = CheckDataMatchingUiState.Default
    }

    fun getPrevCardUserNishitetsu(
        dateOfBirth: String,
    ) {
        _getPrevCardUserNishitetsuState.value = UiState.Loading

        // Fixed access token used for the previous card lookup
        val tempAccessToken = "YOUR_TEMP_ACCESS_TOKEN"
        // Assigned synchronously, before the request is launched, with an empty expiry. It stays
        // in LoginState after the request ends.
        LoginState.instance.accessToken = Token(tempAccessToken, "")

        viewModelScope.launch (Dispatchers.IO) {
            try {
                // Read from the shared registration flow, so a previous screen must have set the
                // card code.
                val cardCode = AppState.localRegisterFlow.memberInformation.cardCode
                val birthDay = dateOfBirth.toBirthdayServerFormat()

                val response = ApiHelper.apiService.getPrevCardUserForNishitetsu(
                    cardCode = cardCode,
                    birthday = birthDay,
                )

                withContext(Dispatchers.Main) {
                    // Assigned before the success check, so an unsuccessful response also replaces
                    // any earlier payload with whatever body() returns.
                    _inquiryMembershipNumber = response.body()?.payload
                    if (response.isSuccessful) {
                        _getPrevCardUserNishitetsuState.value = UiState.Success()
                    } else {
                        _getPrevCardUserNishitetsuState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getPrevCardUserNishitetsuState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Despite its name, this also resets the request inquiry state.
     */
    fun resetGetInquiryMembershipNumberUiState() {
        _getInquiryMembershipNumberUiState.value = UiState.Default
        _requestInquiryUiState.value = UiState.Default
    }

    /**
     * Called separately from the other reset, so the previous-card state and the inquiry states
     * are cleared independently.
     */
    fun resetGetPrevCardUserNishitetsuState(){
        _getPrevCardUserNishitetsuState.value = UiState.Default
    }
}
