/*
 * Runs a registration screen where an existing member enters a phone number and birthday to look
 * up a previous card. requestInquiry posts these to the API on the IO dispatcher and reports
 * loading, success or error through requestPrevCardUiState, switching to Main before each write.
 * On success it keeps the phone number from the response in forgotPasswordSendTo.
 * prepareDataForNextScreen and revertDataForPreviousScreen edit the shared
 * AppState.localRegisterFlow to move forward or back, and the reset methods return the states to
 * Default.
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
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_NISHITETSU
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.openapitools.client.models.UserApiV1UsersInquiryRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

class EnterOldCardInformationViewModel : ViewModel() {
    private var _requestPrevCardUiState: MutableStateFlow<UiState<Any?>> =
        MutableStateFlow(UiState.Default)
    val requestPrevCardUiState = _requestPrevCardUiState
    /**
     * Compose snapshot state, so composables that read forgotPasswordSendTo recompose when it is
     * set; it stays null until a successful response with a body arrives.
     */
    private var _forgotPasswordSendTo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo? by mutableStateOf(
        null
    )
    val forgotPasswordSendTo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo?
        get() = _forgotPasswordSendTo
    private val _validatePhoneNumberResult: MutableStateFlow<CheckDataMatchingUiState> =
        MutableStateFlow(CheckDataMatchingUiState.Default)
    val validatePhoneNumberResult = _validatePhoneNumberResult

    fun requestInquiry(phoneNumber: String, dateOfBirth: String) {
        _requestPrevCardUiState.value = UiState.Loading
        // Fixed access token used for the inquiry request before the user is logged in
        val tmpToken = Token(value = "YOUR_TEMP_ACCESS_TOKEN")
        // Assigned on the calling thread before the coroutine starts.
        LoginState.instance.accessToken = tmpToken
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val birthdayServerFormat = dateOfBirth.toBirthdayServerFormat()
                val requestPrevCardUser = ApiHelper.apiService.requestPrevCardUser(
                    UserApiV1UsersInquiryRequestPostRequest(
                        phoneNumber,
                        birthdayServerFormat
                    )
                )
                // State writes happen on Main, after the network call has finished on IO.
                withContext(Dispatchers.Main) {
                    if (requestPrevCardUser.isSuccessful) {
                        // A successful response with a null body still gives Success but leaves
                        // forgotPasswordSendTo unchanged.
                        requestPrevCardUser.body()?.let {
                            _forgotPasswordSendTo =
                                UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo(it.payload.sendTo.phoneNumber)
                        }
                        _requestPrevCardUiState.value = UiState.Success()
                    } else {
                        _requestPrevCardUiState.value = UiState.Error(requestPrevCardUser)
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    _requestPrevCardUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun prepareDataForNextScreen(phoneNumber: String = "", dateOfBirth: String = "") {
        // Clears the inquiry state first, so the old result is not seen again if this screen shows
        // once more.
        resetGetInquiryMembershipNumberUiState()
        AppState.localRegisterFlow.memberInformation = MemberInformation(
            phoneNumber = phoneNumber,
            birthday = dateOfBirth
        )
        // Moves the shared flow forward by exactly one step, for example from step 2 to step 3.
        AppState.localRegisterFlow.currentStep += 1
    }

    fun validatePhoneNumber(phoneNumber: String) {
        // Only the length is checked: "09012345" has 8 characters and gives NotMatch, while any
        // string of 9 or more characters, digits or not, gives Matched.
        if (phoneNumber.length < 9) {
            _validatePhoneNumberResult.value = CheckDataMatchingUiState.NotMatch
        } else {
            _validatePhoneNumberResult.value = CheckDataMatchingUiState.Matched
        }
    }

    fun resetValidatePhoneNumberState() {
        _validatePhoneNumberResult.value = CheckDataMatchingUiState.Default
    }

    fun revertDataForPreviousScreen() {
        // Restores the AlreadyJoined flow with its own step list, so going back does not keep
        // steps from another flow.
        AppState.localRegisterFlow.flow = RegisterFlow.AlreadyJoined
        AppState.localRegisterFlow.steps = ALREADY_USING_REGISTER_STEPS_FOR_NISHITETSU
    }

    fun resetGetInquiryMembershipNumberUiState() {
        _requestPrevCardUiState.value = UiState.Default
    }
}
