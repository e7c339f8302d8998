/*
 * Loads the point options a logged-in member can choose from and exposes the result as Compose
 * state. getSelectablePoint sets Loading, queries the API on the IO dispatcher, and posts Success
 * or Error on the Main dispatcher. resetUiState puts the state back to Default.
 */
package com.zalsavel.user_app.view_models

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersSelectablePointOption201ResponsePayload

class DigitalGiftExchangeViewModel: ViewModel() {

    private var _getSelectablePointState = mutableStateOf<UiState<UserApiV1UsersSelectablePointOption201ResponsePayload>>(UiState.Default)
    val getSelectablePointState = _getSelectablePointState

    fun getSelectablePoint() {
        _getSelectablePointState.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber
        // With an empty membership number no request is made, and Loading is replaced by an error
        // straight away.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.getApiService().getSelectablePointOptions(membershipNumber)

                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // If the response succeeds but has no body, no new value is written
                            // and the state stays Loading.
                            response.body()?.let { responseBody ->
                                _getSelectablePointState.value = UiState.Success(responseBody.payload)
                            }
                        } else _getSelectablePointState.value = UiState.Error(response)
                    }
                } catch (e: Exception) {
                    // The exception is logged before the state change so its cause is kept; the UI
                    // only sees a generic error.
                    Log.d("devlog",e.toString())
                    withContext(Dispatchers.Main) {
                        _getSelectablePointState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getSelectablePointState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }

    }

    fun resetUiState() {
        _getSelectablePointState.value = UiState.Default
    }


}
