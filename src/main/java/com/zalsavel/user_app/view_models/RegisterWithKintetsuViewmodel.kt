/*
 * Exchanges a code for a login payload and exposes the outcome as Compose state. getKintetsuToken
 * sets Loading, calls the token endpoint on the IO dispatcher and, on a successful response with a
 * body, stores the payload as login info and sends a login analytics event before reporting
 * Success. A non-success response becomes an Error built from that response, and any thrown
 * exception becomes a generic Error. resetRegisterUiState puts the state back to Default so a
 * later attempt starts clean.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.AnalyticsService
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersSignInPost200ResponsePayload
import org.openapitools.client.models.UsersKintetsuGetTokenRequest

class RegisterWithKintetsuViewmodel : ViewModel() {
    private val _registerState =
        mutableStateOf<UiState<UserApiV1UsersSignInPost200ResponsePayload>>(UiState.Default)

    val registerState: MutableState<UiState<UserApiV1UsersSignInPost200ResponsePayload>>
        get() = _registerState

    fun getKintetsuToken(code: String, context: Context) {
        // Set before the coroutine starts, so the UI shows Loading at once, even before the
        // network call begins.
        _registerState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = UsersKintetsuGetTokenRequest(code)
                val response = ApiHelper.apiService.kintetsuGetToken(request)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Login info is saved before Success is published, so code reacting to
                        // Success can already read the stored session.
                        AppHelper.saveLoginInfo(context, it.payload)
                        AnalyticsService.sendLoginEvent(context)
                        _registerState.value = UiState.Success()
                    }
                } else {
                    _registerState.value = UiState.Error(response)
                }
            } catch (e: Exception) {
                // The exception path switches to the main dispatcher before writing the state.
                withContext(Dispatchers.Main) {
                    _registerState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetRegisterUiState() {
        _registerState.value = UiState.Default
    }
}
