/*
 * Fetches a check-out request ID for a room number and invoice name and exposes the result as
 * Compose state. getCheckOutRequestId sets the state to Loading, calls CheckInCheckOutService on
 * the IO dispatcher and stores Success or Error. resetState sets it back to Default so the screen
 * can start over.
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
import org.openapitools.client.models.CheckOutRequestId

class CheckOutEditInvoiceNameViewModel : ViewModel() {
    private val _checkOutRequestId: MutableState<UiStateCheckInOut<CheckOutRequestId>> =
        mutableStateOf(UiStateCheckInOut.Default)
    val checkOutRequestId: MutableState<UiStateCheckInOut<CheckOutRequestId>>
        get() = _checkOutRequestId

    fun getCheckOutRequestId(roomNum: String, invoiceName: String) {
        _checkOutRequestId.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val response =
                CheckInCheckOutService.instance.getCheckOutRequestId(
                    roomNum, invoiceName
                )
            // The result is written straight from the IO coroutine, without switching to the main
            // dispatcher as the booking-information ViewModel does.
            if (response.isSuccess) {
                _checkOutRequestId.value = UiStateCheckInOut.Success(response.responseData)
            } else {
                _checkOutRequestId.value = UiStateCheckInOut.Error(response.error)
            }
        }
    }

    fun resetState() {
        _checkOutRequestId.value = UiStateCheckInOut.Default
    }
}
