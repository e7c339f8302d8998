/*
 * Holds the UI state for looking up the logged-in member's reservation information.
 * getReservationInformation sets Loading, then queries the check-in/check-out service with the
 * membership number from the login state. It then publishes Success with the response data or
 * Error with an ErrorObject, and resetState returns the state to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.networking.ErrorObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.ReservationInformationsResponse

class ReservationManagerViewModel: ViewModel() {

    private val _getReservationInformationUiState = mutableStateOf<UiStateCheckInOut<ReservationInformationsResponse>> (UiStateCheckInOut.Default)
    /**
     * Returns the same backing state object, so Compose readers recompose on each change.
     */
    val getReservationInformationUiState : MutableState<UiStateCheckInOut<ReservationInformationsResponse>>
        get() = _getReservationInformationUiState

    fun getReservationInformation() {

        _getReservationInformationUiState.value = UiStateCheckInOut.Loading

        viewModelScope.launch(Dispatchers.IO) {
                // The service lookup and both state writes below run inside the main dispatcher,
                // not the IO one, because of this withContext.
                withContext(Dispatchers.Main) {

                    val res = CheckInCheckOutService.instance.getReservationInformation(LoginState.instance.getMembershipNumber())

                    if (res.isSuccess) {
                        _getReservationInformationUiState.value = UiStateCheckInOut.Success(res.responseData)
                    } else {
                        // Missing error details default to 0, and the message is always the
                        // localized no-reservation text rather than anything from the response.
                        val errorObject = ErrorObject(
                            detailCode = res.error?.detailCode ?: 0,
                            httpStatus = res.error?.httpStatus ?: 0,
                            message = MainActivity.instance.getString(R.string.error_no_reservation)
                        )
                        _getReservationInformationUiState.value = UiStateCheckInOut.Error(errorObject)
                    }
                }
        }

    }

    fun resetState() {
        // Clears any earlier Success or Error result.
        _getReservationInformationUiState.value = UiStateCheckInOut.Default
    }

}
