/*
 * Drives the email step of registration: it checks the email and its confirmation locally, calls
 * one of three email endpoints, and moves the shared registration flow forward or back. Two
 * observable states reach the UI: a Compose state for the network result and a StateFlow for the
 * local match check. Each network call sets Loading at once, runs the request on the IO
 * dispatcher, and writes Success or Error back on Main. The prepare methods clear the network
 * state, write the email into AppState.localRegisterFlow and may raise its currentStep, which
 * revertDataForPreviousScreen lowers again.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.isCorrectEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailPutRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPostRequest
import org.openapitools.client.models.UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload
import org.openapitools.client.models.UserApiV1UsersRegisterRequestPostRequest

class EmailStepViewModel : ViewModel() {
    /**
     * Shared by requestRegister, verifyNewEmail and verifyEmail, so whichever ran last sets it.
     * Only requestRegister puts a payload into Success; the other two use the empty Success().
     */
    private var _verifyNewEmailUiState =
        mutableStateOf<UiState<UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload>>(
            UiState.Default
        )

    /**
     * Holds the result of checkEmailsMatching only; no network call touches it.
     */
    private var _checkEmailMatchingUiState =
        MutableStateFlow<ValidateEmailResult>(ValidateEmailResult.Default)

    /**
     * Replaces the whole memberInformation with a new object holding just the email, so any fields
     * set earlier are lost. The Granvista/Seagaia and Nishitetsu variants only set email on the
     * existing object.
     */
    fun prepareDataForNextScreenForMiyako(email: String) {
        resetUiState()

        AppState.localRegisterFlow.memberInformation = MemberInformation(
            email = email
        )

        // Raised for every call here, with no check on the register flow.
        AppState.localRegisterFlow.currentStep++
    }

    fun prepareDataForNextScreenForGranvistaAndSeagaia(registerFlow: RegisterFlow, email: String) {
        resetUiState()

        AppState.localRegisterFlow.memberInformation.email = email

        // Only NotEnrolled and ForgotMembershipNumber move to the next step; other flows store the
        // email but keep the current step.
        when (registerFlow) {
            RegisterFlow.NotEnrolled, RegisterFlow.ForgotMembershipNumber -> {
                AppState.localRegisterFlow.currentStep++
            }

            else -> {

            }
        }
    }

    fun prepareDataForNextScreenForNishitetsu(registerFlow: RegisterFlow, email: String) {
        resetUiState()

        AppState.localRegisterFlow.memberInformation.email = email

        // Same rule as the Granvista/Seagaia variant: the step rises only for these two flows.
        when (registerFlow) {
            RegisterFlow.NotEnrolled, RegisterFlow.ForgotMembershipNumber -> {
                AppState.localRegisterFlow.currentStep++
            }

            else -> {

            }
        }
    }

    fun resetRegisterData() {
        // A new LocalRegisterFlow drops the stored member information and the step count together.
        AppState.localRegisterFlow = LocalRegisterFlow()
    }

    fun revertDataForPreviousScreen() {
        // Undoes one increment made by the prepare methods.
        AppState.localRegisterFlow.currentStep--
    }

    fun requestRegister(email: String, emailConfirmation: String) {
        // Set before the coroutine starts, so the UI can show loading before the request runs.
        _verifyNewEmailUiState.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = UserApiV1UsersRegisterRequestPostRequest(
                    email = email, emailConfirmation = emailConfirmation
                )

                val response = ApiHelper.apiService.requestRegister(request)

                // The result goes to Compose state, so it is written on the Main dispatcher rather
                // than on IO.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with no body sets no new state, so the state stays
                        // Loading.
                        response.body()?.let { responseBody ->
                            _verifyNewEmailUiState.value = UiState.Success(responseBody.payload)
                        }
                    } else {
                        _verifyNewEmailUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _verifyNewEmailUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun verifyNewEmail(membershipNumber: String, email: String, emailConfirmation: String) {
        _verifyNewEmailUiState.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = UserApiV1UsersMembershipNumberEmailRequestPostRequest(
                    email = email, emailConfirmation = emailConfirmation
                )

                // The membership number goes into the request path; the email pair goes in the
                // body.
                val response = ApiHelper.apiService.requestEmail(membershipNumber, request)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _verifyNewEmailUiState.value = UiState.Success()
                    } else {
                        _verifyNewEmailUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _verifyNewEmailUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun verifyEmail(email: String) {
        _verifyNewEmailUiState.value = UiState.Loading

        // Read from the shared flow before launching, so it is the value stored when the call
        // begins.
        val oldMembershipNumber = AppState.localRegisterFlow.memberInformation.oldMembershipNumber

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = UserApiV1UsersMembershipNumberEmailPutRequest(
                    email = email, null, true
                )

                val response = ApiHelper
                    .apiService
                    .verifyEmail(oldMembershipNumber, request)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        _verifyNewEmailUiState.value = UiState.Success()
                    } else {
                        _verifyNewEmailUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _verifyNewEmailUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun checkEmailsMatching(email: String, emailConfirmation: String) {
        // Both strings must pass isCorrectEmail before they are compared. For example, two equal
        // strings that both fail the format check give InvalidFormat, not Matched.
        if (email.isCorrectEmail() && emailConfirmation.isCorrectEmail()) {
            // Exact string comparison, so strings that differ only in letter case give NotMatch.
            if (email != emailConfirmation) {
                _checkEmailMatchingUiState.value = ValidateEmailResult.NotMatch
                return
            } else {
                _checkEmailMatchingUiState.value = ValidateEmailResult.Matched
                return
            }
        }

        _checkEmailMatchingUiState.value = ValidateEmailResult.InvalidFormat
    }

    fun resetUiState() {
        _verifyNewEmailUiState.value = UiState.Default
    }

    fun resetValidateEmailUiState() {
        // Writes through the public getter, which returns the same flow as the private field.
        checkEmailMatchingUiState.value = ValidateEmailResult.Default
    }

    /**
     * Gives out the mutable state itself, so screens can write to it as well as read it.
     */
    val verifyNewEmailUiState: MutableState<UiState<UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload>>
        get() = _verifyNewEmailUiState

    val checkEmailMatchingUiState: MutableStateFlow<ValidateEmailResult>
        get() = _checkEmailMatchingUiState
}
