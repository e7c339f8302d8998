/*
 * Drives the sign-in screen: each login variant sends a sign-in request with a password and either
 * a membership number or an email, runs the call on the IO dispatcher, then switches to Main to
 * apply the result. The outcome is published through loginUiState, which moves from Default to
 * Loading and then to Success or Error, and resetUiState returns it to Default. On success the
 * returned payload is saved through AppHelper and the refresh-token retry fields in the shared
 * AppState are cleared. The Seagaia path also loads card info before it reports success. Email
 * format checks are separate and report through validateEmailResult.
 */
package com.zalsavel.user_app.view_models

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.services.AnalyticsService
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.isCorrectEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.openapitools.client.models.UserApiV1UsersSignInPostRequest

class LoginViewModel : ViewModel() {

    /**
     * Compose state read by the UI; updates made from coroutines in this class are always wrapped
     * in withContext(Dispatchers.Main).
     */
    private val _loginUiState: MutableState<UiState<Any?>> = mutableStateOf<UiState<Any?>>(UiState.Default)
    val loginUiState get() = _loginUiState

    /**
     * Holds the latest email-format verdict; it starts at Default and returns there through
     * resetValidateEmailState.
     */
    private var _validateEmailResult = MutableStateFlow<ValidateEmailResult>(ValidateEmailResult.Default)
    val validateEmailResult get() = _validateEmailResult

    /**
     * Signs in with a membership number instead of an email. On a successful response with a body,
     * it saves the payload, sends the login analytics event, reports Success, then resets the
     * refresh-token fields in AppState.
     */
    @SuppressLint("HardwareIds")
    fun loginOnMiyako(context: Context, membershipNumber: String, password: String) {
        // Set before the coroutine starts, so the loading state is visible at once on the caller's
        // thread.
        _loginUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // call api sign in
                val response = ApiHelper.apiService.signIn(
                    UserApiV1UsersSignInPostRequest(
                        password = password,
                        membershipNumber = membershipNumber
                    )
                )
                // Results are applied on Main because they write Compose state and the shared
                // AppState.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // save auth info locally
                        val body = response.body()

                        if (body != null) {
                            AppHelper.saveLoginInfo(context, body.payload)

                            AnalyticsService.sendLoginEvent(context)

                            _loginUiState.value = UiState.Success()

                            // Fresh credentials were just saved, so the refresh-token retry flag
                            // and its start time go back to false and 0.
                            AppState.retryRefreshTokenError = false
                            AppState.timeStartTriggerCallRefreshToken = 0
                        }
                    } else {
                        // An unsuccessful response is passed whole into the error state.
                        _loginUiState.value = UiState.Error(response)
                    }
                }
            } catch (ex: Exception) {
                // Reached for any exception from the request or from the Main block, such as a
                // network failure, and reported as a generic exception error.
                withContext(Dispatchers.Main) {
                    _loginUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Email sign-in whose Success is deferred: after it saves the payload, resets the
     * refresh-token fields and sends the login event, getRegisteredCardInfo sets the final state.
     */
    @SuppressLint("HardwareIds")
    fun loginOnSeagaia(context: Context, email: String, password: String) {
        _loginUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.signIn(
                    UserApiV1UsersSignInPostRequest(
                        password = password,
                        email = email
                    )
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // save auth info locally
                        val body = response.body()

                        if (body != null) {
                            AppHelper.saveLoginInfo(context, body.payload)

                            AppState.retryRefreshTokenError = false
                            AppState.timeStartTriggerCallRefreshToken = 0
                            AnalyticsService.sendLoginEvent(context)
                            // success state is set once the card info is loaded
                            getRegisteredCardInfo()
                        }
                    } else {
                        _loginUiState.value = UiState.Error(response)
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    _loginUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Email sign-in like loginOnSeagaia, but it reports Success straight away and sends no
     * analytics event.
     */
    @SuppressLint("HardwareIds")
    fun loginOnGranvista(context: Context, email: String, password: String) {
        _loginUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.signIn(
                    UserApiV1UsersSignInPostRequest(
                        password = password,
                        email = email
                    )
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // save auth info locally
                        val body = response.body()

                        if (body != null) {
                            AppHelper.saveLoginInfo(context, body.payload)

                            _loginUiState.value = UiState.Success()

                            AppState.retryRefreshTokenError = false
                            AppState.timeStartTriggerCallRefreshToken = 0
                        }
                    } else {
                        _loginUiState.value = UiState.Error(response)
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    _loginUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Same flow as loginOnGranvista: email sign-in, save, Success and refresh-token reset, with no
     * analytics event.
     */
    @SuppressLint("HardwareIds")
    fun loginOnNishitetsu(context: Context, email: String, password: String) {
        _loginUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.signIn(
                    UserApiV1UsersSignInPostRequest(
                        password = password,
                        email = email
                    )
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // save auth info locally
                        val body = response.body()

                        if (body != null) {
                            AppHelper.saveLoginInfo(context, body.payload)

                            _loginUiState.value = UiState.Success()

                            AppState.retryRefreshTokenError = false
                            AppState.timeStartTriggerCallRefreshToken = 0
                        }
                    } else {
                        _loginUiState.value = UiState.Error(response)
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    _loginUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Loads the user's card info and then completes the Seagaia login with Success, whether or not
     * the lookup succeeds.
     */
    private fun getRegisteredCardInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // The work switches straight to Main, so getCreditCardInfo and every state write below
            // run there.
            withContext(Dispatchers.Main) {
                val result = CheckInCheckOutService.instance.getCreditCardInfo()
                if (result.isSuccess) {

                    // The response is stored in AppState before the empty-card check, even when it
                    // holds no card.
                    AppState.registerCardFlow.cardInfoResponse = result.responseData
                    val cardNo = result.responseData?.cardNo
                    // No registered card is assumed when the data is null, cardNo is null or
                    // cardNo is an empty string; the home screen is then flagged to show its
                    // initial dialog.
                    if(result.responseData == null || cardNo == null || cardNo.isEmpty()){
                        AppState.showInitialDialogHomeScreen = true
                        AppState.registerCardFlow.transitFrom = "12"
                    }
                    _loginUiState.value = UiState.Success()
                }else{
                    // A failed lookup still counts as a finished login and leaves the card flags
                    // untouched.
                    _loginUiState.value = UiState.Success()
                }
            }
        }
    }

    /**
     * Clears any Success or Error so the next login starts from Default.
     */
    fun resetUiState(){
        _loginUiState.value = UiState.Default
    }

    /**
     * Publishes Matched when isCorrectEmail accepts the address and InvalidFormat otherwise.
     */
    fun validateEmail(email: String) {
        if (!email.isCorrectEmail()) {
            _validateEmailResult.value = ValidateEmailResult.InvalidFormat
        } else {
            _validateEmailResult.value = ValidateEmailResult.Matched
        }
    }

    /**
     * Clears the verdict so no format result is shown until validateEmail runs again.
     */
    fun resetValidateEmailState() {
        _validateEmailResult.value = ValidateEmailResult.Default
    }
}
