/*
 * Drives the registration review step: it sends a new-member or updated-member request and then
 * signs in to store tokens. registerUser and updateMemberInfo set one shared UI state to Loading.
 * On success they publish a RegisterState carrying the email, membership number and password,
 * which match the arguments of the two sign-in methods. The sign-in methods save the login payload
 * and only then move the UI state to Success. Network calls run on the IO dispatcher, each state
 * write switches to Main first, and a failure at any step lands in the same UI state as an Error.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.models.toUpdateMemberInfoPutRequest
import com.zalsavel.user_app.models.toUserPostRequest
import com.zalsavel.user_app.models.ui_states.RegisterState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersSignInPostRequest

class MemberInfoRegisterReviewViewModel : ViewModel() {
    /**
     * Registration, update and sign-in all write this single UI state, so an error from any step
     * shows in the same place; resetUiState puts it back to Default.
     */
    private val _registerNewUserUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    val registerNewUserUiState: MutableState<UiState<Any?>>
        get() = _registerNewUserUiState

    /**
     * Starts as a default Done value; only a successful register or update replaces it with
     * isSuccess = true plus the credentials used for the follow-up sign-in.
     */
    private val _registerState = mutableStateOf<RegisterState>(RegisterState.Done())
    val registerState: MutableState<RegisterState>
        get() = _registerState

    /** Reset về lần đăng ký đầu tiên **/
    fun resetRegisterData() {
        // Replaces the app-wide register flow object with a fresh instance, dropping whatever the
        // earlier steps collected.
        AppState.localRegisterFlow = LocalRegisterFlow()
    }

    /** Gọi API đăng ký tài khoản **/
    fun registerUser(memberInformation: MemberInformation, needTriggerFacility: Boolean = false) {
        // A successful registration does not clear this Loading by itself; it stays until a
        // sign-in call sets Success or an Error is written.
        _registerNewUserUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.registerMemberInfo(memberInformation.toUserPostRequest(needTriggerFacility))

                // Compose state is written on the main dispatcher, so the result is handed back
                // from IO before touching it.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // Email and membership number come from the response body, while the
                            // password comes from the input the caller passed in.
                            _registerState.value = RegisterState.Done(isSuccess = true, email = it.payload.user.email,
                                membershipNumber = it.payload.user.membershipNumber, password = memberInformation.password)

                            // reset refresh token state
                            AppState.retryRefreshTokenError = false
                            // After a new account is created, the refresh-token retry flag is
                            // cleared and its start time set to 0, so token refresh tracking
                            // starts over.
                            AppState.timeStartTriggerCallRefreshToken = 0
                        }
                    } else {
                        // The whole unsuccessful response is handed to UiState.Error rather than a
                        // message.
                        _registerNewUserUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception, such as a network failure or a failure while mapping the
                    // request, becomes the generic exception error.
                    _registerNewUserUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /** Gọi API cập nhật thông tin người dùng **/
    fun updateMemberInfo(memberInformation: MemberInformation) {
        _registerNewUserUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The old membership number both addresses the update request and is published in
                // RegisterState, so the later sign-in uses the number held before the update.
                val membershipNumber = memberInformation.oldMembershipNumber
                val response = ApiHelper.apiService.updateMemberInfo(membershipNumber, memberInformation.toUpdateMemberInfoPutRequest(true))

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val userName = memberInformation.email
                        val password = memberInformation.password
                        response.body()?.let {
                            // Unlike registerUser, the email here comes from the input, and the
                            // response body is only checked for being non-null.
                            _registerState.value = RegisterState.Done(isSuccess = true, email = userName,
                                membershipNumber = membershipNumber, password = password)
                        }
                    } else {
                        _registerNewUserUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _registerNewUserUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /** Gọi API login sau khi đăng ký xong để lấy accessToken và refreshToken **/
    fun loginMiyako(context: Context, membershipNumber: String, password: String){
        // No Loading is set here; the UI state is still Loading from the preceding register or
        // update call.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.signIn(UserApiV1UsersSignInPostRequest(membershipNumber = membershipNumber, password = password))
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // The login payload is saved before Success is set, so anything
                            // reacting to Success finds the tokens already stored.
                            AppHelper.saveLoginInfo(context, it.payload)
                            _registerNewUserUiState.value = UiState.Success()
                        }
                    } else {
                        _registerNewUserUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _registerNewUserUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /** Gọi API login sau khi đăng ký xong để lấy accessToken và refreshToken **/
    fun loginGranvista(context: Context, email: String, password: String){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Same flow as the method above, but the request identifies the user by email
                // instead of membership number.
                val response = ApiHelper.apiService.signIn(UserApiV1UsersSignInPostRequest(email = email, password = password))
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            AppHelper.saveLoginInfo(context, it.payload)
                            _registerNewUserUiState.value = UiState.Success()
                        }
                    } else {
                        _registerNewUserUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _registerNewUserUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        // Returns the shared UI state to Default so a previous Error or Success is not shown
        // again.
        _registerNewUserUiState.value = UiState.Default
    }

}
