/*
 * Exchanges a code for a signed-in session and reports progress through userInfoUiState.
 * linkageMiyakoWithKintetsu sets Loading, then posts the code to the kintetsuLinkage endpoint on
 * an IO coroutine. A successful response with a body saves the returned payload as login info and
 * records KintetsuID as the login type. It then sends a login analytics event and sets Success.
 * resetState puts the state back to Default.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.KintetsuLinkagePostRequest
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.AnalyticsService
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.MiyakoLoginType
import org.openapitools.client.models.UserApiV1UsersSignInPost200ResponsePayload

class LinkageMiyakoWithKintetsuViewmodel : ViewModel() {
    private val _userInfoUiState = mutableStateOf<UiState<UserApiV1UsersSignInPost200ResponsePayload>>(UiState.Default)
    val userInfoUiState get() = _userInfoUiState

    fun linkageMiyakoWithKintetsu(code: String, context: Context) {
        _userInfoUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val requestBody = KintetsuLinkagePostRequest(code)
                val response = ApiHelper.apiService.kintetsuLinkage(requestBody)
                if (response.isSuccessful) {
                    // If a successful response has no body, no branch sets a state, so
                    // userInfoUiState stays Loading.
                    if (response.body() != null) {
                        response.body()?.let { body ->
                            AppHelper.saveLoginInfo(context, body.payload)
                            // The login type is recorded both through AppHelper with the context
                            // and in the in-memory AppState.
                            AppHelper.setMiyakoAccountType(context, MiyakoLoginType.KintetsuID.value)
                            AppState.miyakoLoginType = MiyakoLoginType.KintetsuID
                            AnalyticsService.sendLoginEvent(context)
                            userInfoUiState.value = UiState.Success()
                        }
                    }
                } else {
                    _userInfoUiState.value = UiState.Error(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _userInfoUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetState() {
        _userInfoUiState.value = UiState.Default
    }
}
