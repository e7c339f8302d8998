/*
 * Tracks two server requests as Compose state: the check-in reservation, which yields a
 * ReservationRequestId, and the checkout point request, which yields a PointRequestId. Each
 * request moves its state from Default to Loading, then to Success or Error. The requests run in
 * viewModelScope and switch to the Main dispatcher for both the service call and the state write.
 * resetUiState returns both states to Default, and resetCheckOutFlow replaces the checkout flow
 * held in the app-wide AppState.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.models.CheckOutFlow
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.utils.AppState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import org.openapitools.client.models.PointRequestId
import org.openapitools.client.models.ReservationRequestId

class CheckInAndCheckOutViewModel : ViewModel() {
    private val _checkInResultUiState =
        mutableStateOf<UiStateCheckInOut<ReservationRequestId>>(UiStateCheckInOut.Default)

    private val _checkoutRequestIdUiState =
        mutableStateOf<UiStateCheckInOut<PointRequestId>>(UiStateCheckInOut.Default)

    /**
     * Loading is set before the coroutine starts, so the UI sees it at once; a successful response
     * with null responseData throws at the !! assertion instead of producing Success.
     */
    fun reservation() {
        _checkInResultUiState.value = UiStateCheckInOut.Loading

        viewModelScope.launch(Dispatchers.IO) {
            // The Compose state is written only inside this Main context, so observers are updated
            // from the main thread.
            withContext(Dispatchers.Main) {
                val response = CheckInCheckOutService.instance.requestReservation()
                if (response.isSuccess) {
                    _checkInResultUiState.value =
                        UiStateCheckInOut.Success(response.responseData!!)

                } else {
                    _checkInResultUiState.value =
                        UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }

    /**
     * Works the same way as reservation but writes only the checkout state, so the two requests
     * can be in flight independently.
     */
    fun checkoutRequestId() {
        _checkoutRequestIdUiState.value = UiStateCheckInOut.Loading

        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val response = CheckInCheckOutService.instance.getPointRequestId()
                if (response.isSuccess) {
                    _checkoutRequestIdUiState.value =
                        UiStateCheckInOut.Success(response.responseData!!)
                } else {
                    _checkoutRequestIdUiState.value =
                        UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }

    /**
     * Launched jobs are not kept or cancelled, so a request that finishes after this reset still
     * overwrites Default with its result.
     */
    fun resetUiState() {
        _checkInResultUiState.value = UiStateCheckInOut.Default
        _checkoutRequestIdUiState.value = UiStateCheckInOut.Default
    }

    private val checkOutAlreadyCompletedUiState = MutableStateFlow(false)

    // チェックアウト待機のフローを初期化
    fun resetCheckOutFlow() {
        // The fresh instance uses default constructor arguments and goes into the shared AppState,
        // so every reader of AppState.checkOutFlow sees the reset.
        AppState.checkOutFlow = CheckOutFlow(
        )
    }

    /**
     * The MutableState itself is returned, so callers can write the state as well as read it.
     */
    val checkInResultUiState: MutableState<UiStateCheckInOut<ReservationRequestId>>
        get() = _checkInResultUiState

    val checkoutRequestIdUiState: MutableState<UiStateCheckInOut<PointRequestId>>
        get() = _checkoutRequestIdUiState
}
