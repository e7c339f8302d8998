/*
 * Checks a PIN code against the old membership number stored in the shared register flow, and
 * reports the request's progress through a UiState flow. getInquiryMembershipNumber makes the call
 * on the IO dispatcher and publishes the result on Main, keeping a successful payload.
 * prepareDataForNextScreen later copies that payload's tokens and membership number into
 * LoginState and the register flow, then advances the step. resetDataDataForBack moves the flow
 * one step back instead.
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
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_SEAGAIA
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload

class EnterPinCodeViewModel : ViewModel() {

	private val _getInquiryMembershipNumberUiState = MutableStateFlow<UiState<Any?>>(UiState.Default)
	/**
	 * Holds the payload from the last successful response, and stays null when the body or its
	 * payload is null.
	 */
	private var _inquiryMembershipNumber by mutableStateOf<UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload?>(null)

	fun resetVerifyPinCodeUiState() {
		_getInquiryMembershipNumberUiState.value = UiState.Default
	}

	fun resetDataDataForBack() {
		AppState.localRegisterFlow.currentStep--
        AppState.localRegisterFlow.steps = ALREADY_USING_REGISTER_STEPS_FOR_SEAGAIA
		// Besides stepping back, this switches to the already-using step list and clears the
		// card-only flag.
		AppState.localRegisterFlow.onlyHaveCardSeagaia = false
	}

	fun prepareDataForNextScreen() {

		this.resetVerifyPinCodeUiState()

		val data = _inquiryMembershipNumber

		// With no stored payload, no tokens are written, but the step counter below still
		// advances.
		if (data != null) {
			val accessToken = Token(data.accessToken, data.accessTokenExpiredAt)
			val refreshToken = Token(data.refreshToken, data.refreshTokenExpiredAt)

			LoginState.instance.membershipNumber = data.user.membershipNumber
			LoginState.instance.accessToken = accessToken
			LoginState.instance.refreshToken = refreshToken

			AppState.localRegisterFlow.accessToken = accessToken
			AppState.localRegisterFlow.refreshToken = refreshToken
		}

		AppState.localRegisterFlow.currentStep++
	}

	fun getInquiryMembershipNumber(pinCode: String) {

		// Set before launching so the UI can show loading before the request starts.
		_getInquiryMembershipNumberUiState.value = UiState.Loading

		 viewModelScope.launch(Dispatchers.IO) {

			try {

				val requestResponse = ApiHelper
					.apiService
					.getInquiryMembershipNumber(
						membershipNumber = AppState.localRegisterFlow.memberInformation.oldMembershipNumber,
						pinCode = pinCode,
					)


				// Results are published on Main because the Compose state and the flow are read by
				// the UI.
				withContext(Dispatchers.Main) {
					if (requestResponse.isSuccessful) {
						_inquiryMembershipNumber = requestResponse.body()?.payload
						_getInquiryMembershipNumberUiState.value = UiState.Success()
					} else {
						_getInquiryMembershipNumberUiState.value = UiState.Error(requestResponse)
					}
				}


			} catch (e: Exception) {
				withContext(Dispatchers.Main) {
					// Any exception from the call or the response handling ends in this error
					// state.
					_getInquiryMembershipNumberUiState.value = UiState.Error.onException()
				}
			}
		}
	}

	val getInquiryMembershipNumberUiState: MutableStateFlow<UiState<Any?>>
		get() = _getInquiryMembershipNumberUiState
}
