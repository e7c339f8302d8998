/*
 * Tracks two independent server requests, the golf member information fetch and the annual payment
 * registration. Each has its own Compose state that moves from Default to Loading, then to Success
 * or Error. Both requests go through the same CheckInCheckOutService instance, and resetState
 * returns both states to Default together.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.GolfMemberInfoResponse

class AnnualGolfMembershipFeeViewModel : ViewModel() {

    // region getGolfInformationUiState
    private val _getGolfInformationUiState = mutableStateOf<UiStateCheckInOut<GolfMemberInfoResponse>>(UiStateCheckInOut.Default)
    /**
     * Returns the backing state itself, so the UI observes the same value that the view model
     * writes.
     */
    val getGolfInformationUiState: MutableState<UiStateCheckInOut<GolfMemberInfoResponse>>
        get() = _getGolfInformationUiState

    /**
     * Loading is set synchronously before launching, so observers see it before any result
     * arrives. The service call then runs under the Main dispatcher, and its result replaces
     * Loading with Success carrying responseData or Error carrying error.
     */
    fun getReservationInformation() {
        _getGolfInformationUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val response = CheckInCheckOutService.getInstance().getGolfMemberInfo()
                if (response.isSuccess) {
                    _getGolfInformationUiState.value = UiStateCheckInOut.Success(response.responseData)
                } else {
                    _getGolfInformationUiState.value = UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }
    // endregion

    // region postRegisterAnnualPaymentUiState
    private val _postRegisterAnnualPaymentUiState = mutableStateOf<UiStateCheckInOut<RegisterAnnualPaymentResult>>(UiStateCheckInOut.Default)
    val postRegisterAnnualPaymentUiState: MutableState<UiStateCheckInOut<RegisterAnnualPaymentResult>>
        get() = _postRegisterAnnualPaymentUiState

    /**
     * Follows the same Loading, then Success or Error flow as the member information fetch, with
     * golfCourse passed straight to the service. It writes only the payment state and leaves the
     * member information state as it is.
     */
    fun postRegisterAnnualPayment(golfCourse: String) {
        _postRegisterAnnualPaymentUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val response = CheckInCheckOutService.getInstance().postRegisterAnnualPayment(golfCourse)
                if (response.isSuccess) {
                    _postRegisterAnnualPaymentUiState.value = UiStateCheckInOut.Success(response.responseData)
                } else {
                    _postRegisterAnnualPaymentUiState.value = UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }
    // endregion

    fun resetState() {
        _getGolfInformationUiState.value = UiStateCheckInOut.Default
        _postRegisterAnnualPaymentUiState.value = UiStateCheckInOut.Default
    }

}
