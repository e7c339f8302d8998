/*
 * Runs a membership-code screen: verifying a code links the membership number to the account and
 * records it, while resending repeats the linkage request. Each call sets Loading at once, runs
 * the network request on the IO dispatcher, then writes Success or Error back on the main thread,
 * so the Compose state moves Loading to Success or Error.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersKintetsuLinkagePostRequest

/**
 * Holds two request flows, code verification and code resend, each with its own UiState. Starting
 * one clears the other's result, as the screen shows both through one error message.
 */
class KintetsuAuthenticationCodeViewModel : ViewModel() {
    private val _verifyCodeLinkKintetsuMemberWithMiyakoState: MutableState<UiState<Any?>> = mutableStateOf(
        UiState.Default)
    private val _resendCodeState: MutableState<UiState<Any?>> = mutableStateOf(UiState.Default)
    /**
     * The getter hands out the same MutableState as the backing field, so a composable reading it
     * recomposes on every change.
     */
    val verifyCodeLinkKintetsuMemberWithMiyakoState: MutableState<UiState<Any?>>
        get() = _verifyCodeLinkKintetsuMemberWithMiyakoState
    val resendCodeState: MutableState<UiState<Any?>>
        get() = _resendCodeState

    fun verifyCodeLinkKintetsuMemberWithMiyakoAccount(membershipNumber: String, code: String,context: Context){
        // Loading is set before the coroutine starts, so the screen sees it right away.
        _verifyCodeLinkKintetsuMemberWithMiyakoState.value = UiState.Loading
        _resendCodeState.value = UiState.Default
        viewModelScope.launch(Dispatchers.IO) {
            try{
                // A non-2xx reply returns normally and becomes Error(response); only thrown
                // exceptions, such as network failures, reach the catch.
                val response = ApiHelper.apiService.verifyCodeKintetsuRequestLinkWithMiyakoAccount(membershipNumber,code)
                withContext(Dispatchers.Main){
                    if (response.isSuccessful) {
                        // The number goes to both LoginState and AppHelper before Success is
                        // published, so code reacting to Success can already read it.
                        LoginState.getInstance().setMembershipNumber(membershipNumber)
                        AppHelper.setMembershipNumber(context, membershipNumber)
                        _verifyCodeLinkKintetsuMemberWithMiyakoState.value = UiState.Success()
                    }else{
                        _verifyCodeLinkKintetsuMemberWithMiyakoState.value = UiState.Error(response)
                    }
                }
            }catch (e: Exception){
                withContext(Dispatchers.Main){
                    _verifyCodeLinkKintetsuMemberWithMiyakoState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resendCode(membershipNumber: String) {
        _resendCodeState.value = UiState.Loading
        _verifyCodeLinkKintetsuMemberWithMiyakoState.value = UiState.Default
        viewModelScope.launch(Dispatchers.IO) {
            try{
                // The resend body carries only the membership number; no code is sent.
                val requestBody = UserApiV1UsersKintetsuLinkagePostRequest(membershipNumber)
                val response = ApiHelper.apiService.kintetsuRequestLinkWithMiyakoAccount(
                    requestBody)
                withContext(Dispatchers.Main){
                    if (response.isSuccessful) {
                        // Unlike verification, a successful resend records no membership number.
                        _resendCodeState.value = UiState.Success()
                    }else{
                        _resendCodeState.value = UiState.Error(response)
                    }
                }
            }catch (e: Exception){
                withContext(Dispatchers.Main){
                    _resendCodeState.value = UiState.Error.onException()
                }
            }
        }
    }
}
