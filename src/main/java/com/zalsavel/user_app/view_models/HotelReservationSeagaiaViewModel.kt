/*
 * Requests an SSO token for the logged-in member and exposes the result as Compose-observable
 * UiState. Each call moves the state from Default to Loading. It then ends as Success with the
 * response payload, or as Error. Writes made after the network call run on the main dispatcher.
 * resetState returns the state to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1TriplaSSOTokenResponsePayload

class HotelReservationSeagaiaViewModel : ViewModel(){
    private var _getTriplaSSOTokenState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload>> = mutableStateOf(UiState.Default)
    val getTriplaSSOTokenState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload>>
        get() = _getTriplaSSOTokenState

    fun getTriplaSSOToken() {
        _getTriplaSSOTokenState.value = UiState.Loading

        val membershipNumber = LoginState.getInstance().membershipNumber
        // This check runs on the caller's thread before any coroutine starts. With an empty
        // membership number, Loading is replaced at once by an Error that carries a string
        // resource, and no request is made.
        if(membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.getTriplaSSORefreshToken(membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A null body leaves the state at Loading.
                            response.body()?.let {
                                _getTriplaSSOTokenState.value = UiState.Success(it.payload)
                            }
                        } else {
                            _getTriplaSSOTokenState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // Any exception, including a network failure, maps to a generic error that
                        // has no response attached.
                        _getTriplaSSOTokenState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getTriplaSSOTokenState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetState() {
        _getTriplaSSOTokenState.value = UiState.Default
    }
}
