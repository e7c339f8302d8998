/*
 * Sends a gift point exchange request for the logged-in member, either as a dry run or not, and
 * publishes the outcome as Compose state. fetchSimulatedPoints sets Loading, calls the API on the
 * IO dispatcher, then writes Success or Error back on the Main dispatcher. resetUiState returns
 * the state to Default. isDryRun keeps the dryRun flag of the last request whose response body
 * arrived.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.PointExchangePostRequest
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.UserApiV1UsersPointExChange201ResponsePayload

class DigitalGiftExchangeConfirmViewModel : ViewModel() {
    private var _simulatorExchangePoint = mutableStateOf<UiState<UserApiV1UsersPointExChange201ResponsePayload>>(
        UiState.Default)
    val simulatorExchangePoint = _simulatorExchangePoint
    /**
     * Updated only together with a Success state; resetUiState leaves it unchanged.
     */
    var isDryRun = false
    /**
     * The same endpoint serves both modes; for example, (true, 500) sends a request body with the
     * dry-run flag set and 500 points.
     */
    fun fetchSimulatedPoints(dryRun: Boolean, point: Int) {
        _simulatorExchangePoint.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber
        // With an empty membership number no request is made, and the Loading state set just above
        // is replaced by an error in the same call.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val putRequest = PointExchangePostRequest(
                        dryRun,
                        point
                    )
                    val response =
                        ApiHelper.getApiService().gifteeExchange(membershipNumber, putRequest)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A successful response with a null body writes nothing, so the state
                            // stays Loading.
                            response.body()?.let { responseBody ->
                                isDryRun = dryRun
                                _simulatorExchangePoint.value = UiState.Success(
                                    responseBody.payload
                                )
                            }
                        } else _simulatorExchangePoint.value = UiState.Error(response)
                    }
                } catch (e: Exception) {
                    // Any exception from building or sending the request ends in a generic error
                    // state.
                    withContext(Dispatchers.Main) {
                        _simulatorExchangePoint.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _simulatorExchangePoint.value =
                UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        _simulatorExchangePoint.value = UiState.Default
    }
}
