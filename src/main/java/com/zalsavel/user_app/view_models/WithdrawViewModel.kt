/*
 * Runs the account-withdrawal flow and publishes its progress as a Compose state. withdraw reads
 * the stored membership number, sends the reason and delete flag to the API on an IO coroutine,
 * then sets the state to Success or Error. resetUiState returns the state to Default so the screen
 * can react again.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDeleteRequest1

class WithdrawViewModel() : ViewModel() {
    private val _withdrawAccountUiState = mutableStateOf<UiState<Any?>>(UiState.Default)

    /**
     * Exposed as MutableState, so callers can write to it as well as read it.
     */
    val withdrawAccountUiState: MutableState<UiState<Any?>>
        get() = _withdrawAccountUiState

    fun withdraw(isDeleteAccount: Boolean, reason: String) {
        val membershipNumber = LoginState.getInstance().membershipNumber

        // Without a membership number no request is sent, and the state goes straight to Error.
        if (membershipNumber.isNotEmpty()) {
            _withdrawAccountUiState.value = UiState.Loading

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val requestParams = UserApiV1UsersMembershipNumberDeleteRequest1(
                        reason = reason,
                        isDeleteRequest = isDeleteAccount
                    )

                    val response =
                        ApiHelper.apiService.withdrawAccount(membershipNumber, requestParams)

                    // The result is written back to the Compose state on the Main dispatcher,
                    // after the IO call returns.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            _withdrawAccountUiState.value = UiState.Success()
                        } else {
                            // A non-success HTTP response is passed whole into Error rather than
                            // thrown.
                            _withdrawAccountUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception, such as a network failure, ends in a generic Error, so the
                    // state does not stay at Loading.
                    withContext(Dispatchers.Main) {
                        _withdrawAccountUiState.value = UiState.Error.onException()
                    }
                }
            }

        } else {
            _withdrawAccountUiState.value =
                UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        _withdrawAccountUiState.value = UiState.Default
    }

    fun clearAuthenticationData(context: Context) {
        AppHelper.clearAllAuthenticationData(context)
    }

}
