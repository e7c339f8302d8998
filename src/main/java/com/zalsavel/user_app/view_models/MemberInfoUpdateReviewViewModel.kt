/*
 * Sends a member-information update for a review screen and exposes its progress as Compose state.
 * updateMemberInfo sets Loading, sends the request on the IO dispatcher, then switches to Main to
 * store the returned user in the session and publish Success or Error. resetUiState returns the
 * state to Default so the screen can handle a new result. resetUpdateData replaces the shared
 * update flow held in AppState with a fresh one.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.models.UpdateInfoFlow
import com.zalsavel.user_app.models.toUpdateMemberInfoPutRequest
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberInfoUpdateReviewViewModel: ViewModel() {

    /**
     * Results from the IO coroutine are switched back through withContext(Dispatchers.Main) before
     * they are written to this state.
     */
    private var _updateMemberInfoUiState: MutableState<UiState<Any?>> = mutableStateOf<UiState<Any?>>(UiState.Default)
    val updateMemberInfoUiState get() = _updateMemberInfoUiState

    fun resetUpdateData() {
        AppState.updateInfoFlow = UpdateInfoFlow()
    }

    fun updateMemberInfo(memberInformation: MemberInformation) {
        _updateMemberInfoUiState.value = UiState.Loading
        val membershipNumber = LoginState.instance.membershipNumber
        // If there is no membership number, no request is sent and the state goes straight to
        // Error with the unexpected-request message string.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.updateMemberInfo(
                        membershipNumber = membershipNumber,
                        requestBody = memberInformation.toUpdateMemberInfoPutRequest()
                    )
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A successful response with a null body publishes nothing, so the
                            // state stays Loading.
                            response.body()?.let {
                                AppState.userSession?.user = it.payload.user
                                _updateMemberInfoUiState.value = UiState.Success()
                            }
                        } else {
                            _updateMemberInfoUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _updateMemberInfoUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _updateMemberInfoUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        _updateMemberInfoUiState.value = UiState.Default
    }
}
