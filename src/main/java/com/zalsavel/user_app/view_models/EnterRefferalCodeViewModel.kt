/*
 * Sends the signed-in user's member information, with the referral code replaced, to the
 * member-update endpoint and publishes the outcome as Compose state for the screen.
 * updateReferralCode sets Loading, runs the request on the IO dispatcher, then switches to Main to
 * write Success or Error. resetUiState puts the state back to Default so the screen can react to
 * the next result.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.toUpdateMemberInfoPutRequest
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnterRefferalCodeViewModel : ViewModel() {
    private val _updateMemberInfoUiState = mutableStateOf<UiState<Any?>>(UiState.Default)
    val updateMemberInfoUiState: MutableState<UiState<Any?>> get() = _updateMemberInfoUiState

    fun updateReferralCode(code: String) {
        // When there is no session or no user, this returns before setting Loading, so the state
        // keeps whatever value it already had.
        val memberInfo = AppState.userSession?.user?.toMemberInformation()?.copy(referralCode = code) ?: return
        _updateMemberInfoUiState.value = UiState.Loading
        // The update is addressed by the old membership number, so an empty one ends in an error
        // without sending any request.
        if (memberInfo.oldMembershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.updateMemberInfo(
                        membershipNumber = memberInfo.oldMembershipNumber,
                        requestBody = memberInfo.toUpdateMemberInfoPutRequest()
                    )
                    // The state is written on the main thread because the UI reads it as Compose
                    // state.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // The session's user is replaced with the one from the server
                                // before Success is published, so screens that react to Success
                                // see the updated user.
                                AppState.userSession?.user = it.payload.user
                                _updateMemberInfoUiState.value = UiState.Success()
                            }
                        } else {
                            _updateMemberInfoUiState.value = UiState.Error(response = response)
                        }
                    }
                } catch (e: Exception) {
                    // Any thrown exception, whether from the network or from reading the response,
                    // becomes a generic error.
                    withContext(Dispatchers.Main) {
                        _updateMemberInfoUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _updateMemberInfoUiState.value = UiState.Error.onException(
                messageId = R.string.unexpected_api_request
            )
        }
    }

    fun resetUiState() {
        _updateMemberInfoUiState.value = UiState.Default
    }
}
