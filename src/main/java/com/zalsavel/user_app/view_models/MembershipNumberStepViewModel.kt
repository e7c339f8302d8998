/*
 * Backs the registration step where a user enters an existing membership number. It runs two
 * checks, verifyMembershipNumber and checkProfileExist, each exposing its progress as a UiState
 * that moves from Default to Loading and then to Success or Error. Both launch their request on
 * the IO dispatcher and write results back through Main in their success and error-response paths.
 * The prepare methods advance the shared AppState.localRegisterFlow, while resetRegisterData
 * replaces it entirely.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_AND_ONLY_HAVE_CARD_FOR_SEAGAIA
import com.zalsavel.user_app.utils.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

class MembershipNumberStepViewModel : ViewModel() {
    /**
     * Driven only by verifyMembershipNumber and resetVerifyMembershipNumberUiState; both prepare
     * methods return it to Default before the next screen.
     */
    private val _verifyMembershipNumberUiState = MutableStateFlow<UiState<Any>>(UiState.Default)
    /**
     * Keeps the sendTo from the last successful verify response and is left unchanged by failures
     * or by a null body.
     */
    private val _passwordVerifyRequestSendTo =
        mutableStateOf<UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo?>(null)
    /**
     * On Success it carries the response's needsPinCode flag.
     */
    private val _checkProfileExistUiState = mutableStateOf<UiState<Boolean>>(UiState.Default)
    val checkProfileExistUiState: MutableState<UiState<Boolean>> get() = _checkProfileExistUiState
    val passwordVerifyRequestSendTo get() = _passwordVerifyRequestSendTo.value
    val verifyMembershipNumberUiState get() = _verifyMembershipNumberUiState
    /**
     * Keeps the current step list and moves one step forward, so currentStep 2 becomes 3.
     */
    fun prepareDataForNextScreen(membershipNumber: String) {
        resetVerifyMembershipNumberUiState()
        AppState.localRegisterFlow.memberInformation.oldMembershipNumber = membershipNumber
        AppState.localRegisterFlow.currentStep++

    }

    /**
     * Unlike prepareDataForNextScreen, this swaps in the card-only step sequence and restarts it
     * at step 0 rather than incrementing.
     */
    fun prepareDataForNextScreenWhenOnlyHaveCard(membershipNumber: String) {
        AppState.localRegisterFlow.memberInformation.oldMembershipNumber = membershipNumber
        AppState.localRegisterFlow.onlyHaveCardSeagaia = true
        AppState.localRegisterFlow.steps = ALREADY_USING_REGISTER_STEPS_AND_ONLY_HAVE_CARD_FOR_SEAGAIA
        AppState.localRegisterFlow.currentStep = 0
        resetVerifyMembershipNumberUiState()
    }

    /**
     * Drops everything the prepare methods stored, including the membership number, card flag,
     * steps and current step.
     */
    fun resetRegisterData() {
        AppState.localRegisterFlow = LocalRegisterFlow()
    }

    fun verifyMembershipNumber(membershipNumber: String) {
        // Set on the caller's thread before the coroutine starts, so observers see Loading
        // immediately.
        _verifyMembershipNumberUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPasswordVerifyCode(
                    UserApiV1UsersPasswordForgotPostRequest(
                        membershipNumber
                    )
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body still reaches Success, leaving
                        // passwordVerifyRequestSendTo at its earlier value.
                        response.body()?.let {
                            _passwordVerifyRequestSendTo.value = it.payload.sendTo
                        }
                        _verifyMembershipNumberUiState.value = UiState.Success()
                    } else {
                        // A non-successful HTTP response is wrapped whole, while thrown exceptions
                        // go through onException below.
                        _verifyMembershipNumberUiState.value = UiState.Error(response)
                    }

                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _verifyMembershipNumberUiState.value = UiState.Error.onException()
                }
            }

        }
    }

    fun resetVerifyMembershipNumberUiState() {
        _verifyMembershipNumberUiState.value = UiState.Default
    }

    fun resetCheckProfileExistUiState() {
        _checkProfileExistUiState.value = UiState.Default
    }

    /**
     * Follows the same Loading, IO request, then Success or Error sequence as
     * verifyMembershipNumber.
     */
    fun checkProfileExist(membershipNumber: String) {
        _checkProfileExistUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.checkProfileExist(
                    membershipNumber
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            _checkProfileExistUiState.value = UiState.Success(it.payload.needsPinCode)
                        }
                    } else {
                        _checkProfileExistUiState.value = UiState.Error(response)
                    }
                }

            } catch (e: Exception) {
                e.stackTrace
                _checkProfileExistUiState.value = UiState.Error.onException()
            }

        }
    }

}
