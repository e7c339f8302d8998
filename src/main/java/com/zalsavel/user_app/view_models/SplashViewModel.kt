/*
 * Decides at startup whether the stored login can still be used, reading the membership number,
 * tokens and login type from the LoginState singleton. checkAuthentication reports its answer
 * through a Compose state, refreshing the token on an IO coroutine when only the access token has
 * expired. getActionForClickOnSplashEvent gives an immediate routing decision for a tap on the
 * splash screen and cancels that background refresh. Both paths apply the same expiry rule and
 * clear saved data when it fails. resetUiState puts the state back to Default so the screen can
 * react to the next result.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.CheckAuthenticationState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.ClickOnSplashAction
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.Tenant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.MiyakoLoginType
import org.openapitools.client.models.UserApiV1AuthTokenRefreshPostRequest
import org.openapitools.client.models.UserApiV1UsersSignInPost200Response
import retrofit2.Response

class SplashViewModel : ViewModel() {
    private val _checkAuthenticationState: MutableState<CheckAuthenticationState> = mutableStateOf(CheckAuthenticationState.Default)
    /**
     * Parent job of the refresh coroutine, so a splash tap can cancel a refresh in progress. A
     * cancelled Job stays cancelled, so coroutines launched with it afterwards start out
     * cancelled.
     */
    private val _autoCheckAuthenticationJob = Job()

    val checkAuthenticationState: MutableState<CheckAuthenticationState> get() = _checkAuthenticationState

    fun getActionForClickOnSplashEvent(context: Context): ClickOnSplashAction {
        _autoCheckAuthenticationJob.cancel()
        val membershipNumber = LoginState.instance.membershipNumber
        val accessToken = LoginState.instance.accessToken
        val refreshToken = LoginState.instance.refreshToken
        // Login is unusable if there is no membership number or both tokens have expired; for
        // example, an expired access token with a valid refresh token still leads to MoveToHome.
        return if (
            membershipNumber.isEmpty()
            || (accessToken.isExpired() && refreshToken.isExpired())
        ) {
            // Stored authentication data is wiped before routing away, so the next start does not
            // find the stale login.
            AppHelper.clearAllAuthenticationData(context)
            ClickOnSplashAction.MoveToFlowSelection
        } else {
            ClickOnSplashAction.MoveToHome
        }
    }

    /**
     * Publishes Authenticated or Unauthenticated into checkAuthenticationState, either directly or
     * after an asynchronous token refresh.
     */
    fun checkAuthentication(context: Context) {
        val membershipNumber = LoginState.instance.membershipNumber
        val accessToken = LoginState.instance.accessToken
        val refreshToken = LoginState.instance.refreshToken
        val miyakoLoginType = LoginState.instance.miyakoLoginType
        if (
            membershipNumber.isEmpty()
            || (accessToken.isExpired() && refreshToken.isExpired())
        ) {
            AppHelper.clearAllAuthenticationData(context)
            _checkAuthenticationState.value = CheckAuthenticationState.Unauthenticated
            return
        }
        // Applied only after the expiry check passes, so AppState gets a login type only for a
        // login that is still usable.
        setMiyakoLoginTypeForMiyako(miyakoLoginType)

        // A valid access token is accepted without a network call; only an expired access token
        // with a live refresh token reaches the refresh request.
        if (accessToken.isExpired()) {
            viewModelScope.launch(Dispatchers.IO + _autoCheckAuthenticationJob) {
                try {
                    val response = requestRefreshToken(miyakoLoginType, refreshToken.value)
                    // Compose state is written back on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A successful response with a null body leaves the state unchanged.
                            response.body()?.run {
                                // Saves the refreshed payload before marking the user
                                // Authenticated, so later reads of the stored login see the new
                                // tokens.
                                AppHelper.saveLoginInfo(context, this.payload)
                                _checkAuthenticationState.value = CheckAuthenticationState.Authenticated
                            }
                        } else {
                            if (response.errorBody() != null) {
                                _checkAuthenticationState.value = CheckAuthenticationState.Unauthenticated
                            } else {
                                _checkAuthenticationState.value = CheckAuthenticationState.Unauthenticated
                            }
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _checkAuthenticationState.value = CheckAuthenticationState.Unauthenticated
                    }
                }
            }
        } else {
            _checkAuthenticationState.value = CheckAuthenticationState.Authenticated
        }
    }

    private fun setMiyakoLoginTypeForMiyako(loginType: MiyakoLoginType) {
        if (AppState.envConfig.currentTenant == Tenant.Miyako) {
            AppState.miyakoLoginType = loginType
        }
    }

    /**
     * Sends kintetsuRefreshToken only when the tenant is Miyako and the login type is KintetsuID;
     * every other combination goes to refreshToken.
     */
    private suspend fun requestRefreshToken(
        loginType: MiyakoLoginType,
        refreshToken: String
    ): Response<UserApiV1UsersSignInPost200Response> {
        val request = UserApiV1AuthTokenRefreshPostRequest(refreshToken)
        return if (AppState.envConfig.currentTenant == Tenant.Miyako) {
            if (loginType == MiyakoLoginType.KintetsuID) {
                ApiHelper.apiService.kintetsuRefreshToken(request)
            } else {
                ApiHelper.apiService.refreshToken(request)
            }
        } else {
            ApiHelper.apiService.refreshToken(request)
        }
    }

    fun resetUiState() {
        _checkAuthenticationState.value = CheckAuthenticationState.Default
    }
}
