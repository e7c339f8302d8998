/*
 * Exchanges an authorization code for a login token through the API and publishes the outcome as
 * Compose state for the UI to observe. getKintetsuToken moves the state to Loading, calls the API
 * on the IO dispatcher, saves the returned payload as login info, sends a login analytics event
 * and then publishes Success. An error response or exception becomes Error instead.
 * resetLoginUiState returns the state to Default.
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

class LoginWithKintetsuViewmodel: ViewModel() {

    private val _loginUiState = mutableStateOf<UiState<UserApiV1UsersSignInPost200ResponsePayload?>>(UiState.Default)
    val loginUiState: MutableState<UiState<UserApiV1UsersSignInPost200ResponsePayload?>>
        get() = _loginUiState

    /**
     * 認可コードを使ってトークンを取得し、ログイン情報を保存する。
     */
    fun getKintetsuToken(code: String, context: Context) {
        // Loading is set synchronously before the coroutine starts, so observers see it as soon as
        // the call returns.
        _loginUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val paramLogin = UsersKintetsuGetTokenRequest(code)
                val response = ApiHelper.apiService.kintetsuGetToken(paramLogin)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Login info is saved and the analytics event sent before Success is
                        // published, so a UI reacting to Success can already read the stored
                        // login.
                        AppHelper.saveLoginInfo(context, it.payload)

                        // ログインイベントを送信
                        AnalyticsService.sendLoginEvent(context)

                        _loginUiState.value = UiState.Success(it.payload)
                    }
                } else {
                    // A non-2xx response is handed whole to UiState.Error, which builds the error
                    // from it.
                    _loginUiState.value = UiState.Error(response)
                }
            } catch (e: Exception) {
                // Any exception from the request or body parsing ends here, and the Error state is
                // written on the main dispatcher.
                withContext(Dispatchers.Main) {
                    _loginUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Resets to Default, for example after the UI has consumed a Success or Error.
     */
    fun resetLoginUiState() {
        _loginUiState.value = UiState.Default
    }
}
