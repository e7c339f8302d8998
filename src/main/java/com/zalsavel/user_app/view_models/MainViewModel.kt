/*
 * Fetches an SSO token for the current membership number and exposes the result as Compose UI
 * state, and also provides logout. getTriplaSSOToken reads the membership number from the
 * LoginState singleton and sets Loading. If the number is empty, it fails at once without a
 * network call. Otherwise it requests the token on the IO dispatcher and writes Success or Error
 * back on the main dispatcher. resetTriplaSSOState returns the state to Default, and logout only
 * clears stored authentication data without touching the token state.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1TriplaSSOTokenResponsePayload

class MainViewModel: ViewModel() {
    private val _getTriplaSSOTokenState = mutableStateOf<UiState<UserApiV1TriplaSSOTokenResponsePayload?>>(UiState.Default)
    val getTriplaSSOTokenState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload?>>
        get() = _getTriplaSSOTokenState

    /**
     * Delegates entirely to AppHelper and leaves getTriplaSSOTokenState unchanged, so callers
     * reset it separately if needed.
     */
    fun logout(context: Context) {
        AppHelper.clearAllAuthenticationData(context)
    }

    fun getTriplaSSOToken() {
        _getTriplaSSOTokenState.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().getMembershipNumber()
        // An empty membership number moves the state from Loading straight to Error with the
        // unexpected_api_request message, and no request is sent.
        if (membershipNumber.isEmpty()) {
            _getTriplaSSOTokenState.value = UiState.Error.onException(R.string.unexpected_api_request)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.getTriplaSSORefreshToken(membershipNumber)

                    // The response is received on IO, but every state write happens on the main
                    // dispatcher, both the success or HTTP-error branch here and the exception
                    // branch below.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                _getTriplaSSOTokenState.value = UiState.Success(it.payload)
                            }
                        } else {
                            // A non-2xx response is passed whole to UiState.Error, which builds
                            // the error from it.
                            _getTriplaSSOTokenState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getTriplaSSOTokenState.value = UiState.Error.onException()
                    }
                }
            }
        }
    }

    /**
     * Returns the state to Default, so a later call starts from a clean state rather than a stale
     * Success or Error.
     */
    fun resetTriplaSSOState() {
        _getTriplaSSOTokenState.value = UiState.Default
    }
}
