/*
 * Updates the signed-in member's mail and push delivery flag on the server and reports the outcome
 * as Compose state. updateReceiveEmailPush builds member information from the session user in
 * AppState and copies it with the new flag. It sends the request keyed by the old membership
 * number on the IO dispatcher, then applies the result on the main dispatcher. On success the
 * session user is replaced with the server's copy, and Success carries whether that copy differs
 * from the previous user. resetState returns the state to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.toUpdateMemberInfoPutRequest
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestReceiveEmailAndPushNotificationViewModel : ViewModel() {
    private var _updateMemberInfoUiState: MutableState<UiState<Boolean>> =
        mutableStateOf(UiState.Default)

    val updateMemberInfoUiState: MutableState<UiState<Boolean>>
        get() = _updateMemberInfoUiState

    fun updateReceiveEmailPush(isReceiveEmailPushNotification: Boolean) {
        // With no session user this returns before Loading is set, so the state stays as it was
        // and no request is made.
        val oldInfo = AppState.userSession?.user?.toMemberInformation() ?: return
        val newMemberInfo = oldInfo.copy(mailDeliveryFlag = isReceiveEmailPushNotification)
        _updateMemberInfoUiState.value = UiState.Loading

        // An empty old membership number never reaches the API and becomes an Error using the
        // unexpected_api_request string.
        if (newMemberInfo.oldMembershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.updateMemberInfo(
                        newMemberInfo.oldMembershipNumber,
                        newMemberInfo.toUpdateMemberInfoPutRequest()
                    )
                    // The session update and the state write both run on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                val updatedUser = it.payload.user
                                // The comparison must come before the session user is overwritten
                                // below. Otherwise the user would be compared with itself.
                                val isUpdated =
                                    updatedUser != AppState.userSession?.user
                                AppState.userSession?.user = updatedUser
                                _updateMemberInfoUiState.value = UiState.Success(isUpdated)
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

    fun resetState() {
        _updateMemberInfoUiState.value = UiState.Default
    }

}
