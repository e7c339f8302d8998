/*
 * Runs the remote user-info update and exposes its progress as Compose state: updateUserInfo sets
 * Loading, calls the API on the IO dispatcher, stores the returned user into AppState's session
 * and ends in Success or Error, while resetUserInfoUiState returns the state to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.UiState.Default
import com.zalsavel.user_app.models.ui_states.UiState.Error
import com.zalsavel.user_app.models.ui_states.UiState.Loading
import com.zalsavel.user_app.models.ui_states.UiState.Success
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateUserInfoKintetsuViewmodel : ViewModel() {
    private val _userInfoUiState = mutableStateOf<UiState<Boolean>>(Default)
    val userInfoUiState: MutableState<UiState<Boolean>>
        get() = _userInfoUiState
    val shouldCallUpdateUserInfoWhenPressBack = mutableStateOf(false)
    fun updateUserInfo(needResetUserInfoUiStateAfterShowError: Boolean = false) {
        _userInfoUiState.value = Loading
        // Records the caller's flag alongside the request, and nothing in this class reads it
        // back.
        shouldCallUpdateUserInfoWhenPressBack.value = needResetUserInfoUiStateAfterShowError
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.kintetsuUpdateUser()
                if (response.isSuccessful) {
                    // A successful response with a null body sets no new state, so the UI state
                    // remains Loading.
                    response.body()?.let {
                        // Captured before the session is replaced so the Success value can compare
                        // against it.
                        val oldUserInfo = AppState.userSession?.user
                        // With no session the copy is skipped and the session stays null, yet
                        // Success(true) is still set because the old user was null.
                        AppState.userSession = AppState.userSession?.copy(
                            user = it.payload.user
                        )
                        // Success carries whether the user info actually changed
                        _userInfoUiState.value =
                            Success(it.payload.user != oldUserInfo)
                    }
                } else {
                    _userInfoUiState.value = Error(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _userInfoUiState.value = Error.onException()
                }
            }
        }
    }

    fun resetUserInfoUiState() {
        _userInfoUiState.value = Default
    }
}
