/*
 * Drives a password-reset inquiry screen. Three send methods each build a forgot-password request
 * from different inputs: membership number, birth date and phone, or an email entered twice. They
 * report Loading, Success or Error through one shared Compose state. The request runs on the IO
 * dispatcher, and the result is written back on Main. Two flows report email format and match, and
 * phone-number length. Each state has a reset method that returns it to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.CheckDataMatchingUiState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.extentions.isCorrectEmail
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

class InquiryViewModel : ViewModel() {
    /**
     * Written by all three send methods. On success it pairs the identifier the user entered
     * (membership number or email) with sendTo from the response payload.
     */
    val sendVerifyCodeUiState: MutableState<UiState<Pair<String, UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo>>> =
        mutableStateOf(UiState.Default)

    /**
     * Holds the outcome of validateEmail and starts as Default.
     */
    private val _validateEmailResult =
        MutableStateFlow<ValidateEmailResult>(ValidateEmailResult.Default)
    val validateEmailResult = _validateEmailResult

    /**
     * Holds the outcome of validatePhoneNumber and starts as Default.
     */
    private val _validatePhoneNumberResult =
        MutableStateFlow<CheckDataMatchingUiState>(CheckDataMatchingUiState.Default)
    val validatePhoneNumberResult = _validatePhoneNumberResult

    /**
     * 認証コードを送信
     */
    fun sendVerifyCodeForMiyako(
        membershipNumber: String,
        dateOfBirth: String,
        phoneNumber: String
    ) {
        // Set before the coroutine starts, so Loading appears at once while the request is still
        // pending.
        sendVerifyCodeUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Runs inside the try, so if this conversion throws, the catch turns it into the
                // same generic error as a network failure.
                val modifiedDateOfBirth = dateOfBirth.toBirthdayServerFormat()
                val request = UserApiV1UsersPasswordForgotPostRequest(
                    membershipNumber = membershipNumber,
                    birthDay = modifiedDateOfBirth,
                    phoneNumber = phoneNumber
                )
                val response = ApiHelper.apiService.getPasswordVerifyCode(request)
                // State writes switch to Main so Compose state changes on the UI thread.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            sendVerifyCodeUiState.value =
                                UiState.Success(Pair(membershipNumber, it.payload.sendTo))
                        }
                    } else {
                        // A non-successful HTTP response is passed whole to UiState.Error, while
                        // thrown exceptions use onException with no arguments.
                        sendVerifyCodeUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendVerifyCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * 認証コードを送信
     */
    fun sendVerifyCodeForGranvista(
        email: String,
        emailConfirmation: String
    ) {
        sendVerifyCodeUiState.value = UiState.Loading

        // Checked synchronously, so no request is sent when the emails differ. Loading is replaced
        // by the mismatch error before the method returns.
        if (!isMatchEmails(email, emailConfirmation)) {
            sendVerifyCodeUiState.value = UiState.Error.onException(R.string.email_does_not_match)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only email is passed. The membership number, birth date and phone fields used by
                // sendVerifyCodeForMiyako are not passed.
                val request = UserApiV1UsersPasswordForgotPostRequest(email = email)
                val response = ApiHelper.apiService.getPasswordVerifyCode(request)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            sendVerifyCodeUiState.value = UiState.Success(Pair(email, it.payload.sendTo))
                        }
                    } else {
                        sendVerifyCodeUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendVerifyCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * 認証コードを送信
     */
    fun sendVerifyCodeForSeagaia(
        email: String,
        emailConfirmation: String
    ) {
        // Follows the same steps as sendVerifyCodeForGranvista, with the same request shape and
        // state updates.
        sendVerifyCodeUiState.value = UiState.Loading
        if (!isMatchEmails(email, emailConfirmation)) {
            sendVerifyCodeUiState.value = UiState.Error.onException(R.string.email_does_not_match)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = UserApiV1UsersPasswordForgotPostRequest(
                    email = email
                )
                val response = ApiHelper.apiService.getPasswordVerifyCode(request)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            sendVerifyCodeUiState.value = UiState.Success(Pair(email, it.payload.sendTo))
                        }
                    } else {
                        sendVerifyCodeUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendVerifyCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    private fun isMatchEmails(email: String, emailConfirmation: String): Boolean {
        return email == emailConfirmation
    }

    /**
     * The send methods never return the shared state to Default themselves; only this call does.
     */
    fun resetUiState() {
        sendVerifyCodeUiState.value = UiState.Default
    }

    fun validateEmail(email: String, emailConfirmation: String) {
        // Format is checked before matching, so "abc" and "abd" report InvalidFormat rather than
        // NotMatch.
        if (!email.isCorrectEmail() || !emailConfirmation.isCorrectEmail()) {
            _validateEmailResult.value = ValidateEmailResult.InvalidFormat
            return
        }

        if (!isMatchEmails(email, emailConfirmation)) {
            _validateEmailResult.value = ValidateEmailResult.NotMatch
            return
        }

        _validateEmailResult.value = ValidateEmailResult.Matched
    }

    /**
     * Returns the email result to Default. validateEmail itself always overwrites it with one of
     * three outcomes.
     */
    fun resetValidateEmailUiState() {
        _validateEmailResult.value = ValidateEmailResult.Default
    }

    fun validatePhoneNumber(phoneNumber: String) {
        // count() is the number of characters, so 8 characters give NotMatch and 9 or more give
        // Matched. Characters are not checked for digits, so "123-45-67" is Matched.
        if (phoneNumber.count() < 9) {
            _validatePhoneNumberResult.value = CheckDataMatchingUiState.NotMatch
            return
        }
        _validatePhoneNumberResult.value = CheckDataMatchingUiState.Matched
    }

    /**
     * Returns the phone result to Default, the value it starts with.
     */
    fun resetValidatePhoneNumberState() {
        _validatePhoneNumberResult.value = CheckDataMatchingUiState.Default
    }
}
