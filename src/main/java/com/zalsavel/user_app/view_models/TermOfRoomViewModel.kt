/*
 * Submits a room check-in for a reservation together with an image string, and reports progress
 * through a Compose state that moves from Default to Loading and then to Success or Error. checkIn
 * builds a CheckInBody from the reservation and passes some of its fields to
 * CheckInCheckOutService. resetUiState puts the state back to Default so a new result can be
 * observed.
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
import org.openapitools.client.models.CheckInBody
import org.openapitools.client.models.CheckInRequestId
import org.openapitools.client.models.ReservationObject

class TermOfRoomViewModel : ViewModel() {
    private val _checkInRequestUiState: MutableState<UiStateCheckInOut<CheckInRequestId>> = mutableStateOf(UiStateCheckInOut.Default)
    /**
     * Set by checkIn before the request is sent and replaced on each call; reading it before the
     * first checkIn would throw.
     */
    private lateinit var checkInBody: CheckInBody

    val checkInRequestUiState: MutableState<UiStateCheckInOut<CheckInRequestId>> get() = _checkInRequestUiState

    fun checkIn(reservationObject: ReservationObject, imgString: String) {
        _checkInRequestUiState.value = UiStateCheckInOut.Loading

        // Change-info reservations are mapped with fromForeign or fromNihong depending on
        // isForeign; all other reservations use from.
        checkInBody = if (reservationObject.isChangeInfoReservation) {
            if (reservationObject.isForeign) CheckInBody.ModelMapper.fromForeign(reservationObject) else CheckInBody.ModelMapper.fromNihong(reservationObject)
        } else {
            CheckInBody.ModelMapper.from(reservationObject)
        }

        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Sends only the image plus prefecture, city, village, phone and name from the
                // built body.
                val response = CheckInCheckOutService.instance.requestCheckIn(imgString, checkInBody.prefecture, checkInBody.city, checkInBody.village, checkInBody.phone, checkInBody.name)
                if (response.isSuccess) {
                    // Success wraps responseData and Error wraps response.error.
                    _checkInRequestUiState.value = UiStateCheckInOut.Success(response.responseData!!)
                } else {
                    _checkInRequestUiState.value = UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }

    fun resetUiState() {
        _checkInRequestUiState.value = UiStateCheckInOut.Default
    }
}
