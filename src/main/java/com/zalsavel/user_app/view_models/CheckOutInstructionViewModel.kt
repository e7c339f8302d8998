/*
 * Requests a check-out request id for a room number and invoice name from the shared
 * CheckInCheckOutService and publishes the outcome as Compose state. The state moves from Default
 * to Loading to Success or Error, and resetState returns it to Default for a fresh attempt.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.openapitools.client.models.CheckOutRequestId

class CheckOutInstructionViewModel: ViewModel() {

    val checkOutRequestId = mutableStateOf<UiStateCheckInOut<CheckOutRequestId>>(UiStateCheckInOut.Default)

    fun getCheckOutRequestId(roomNum: String, invoiceName: String){
        checkOutRequestId.value = UiStateCheckInOut.Loading
        // The service call runs on the IO dispatcher, and the result is written to the state from
        // that background coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val response = CheckInCheckOutService.getInstance().getCheckOutRequestId(roomNum, invoiceName)
            if( response.isSuccess){
                checkOutRequestId.value = UiStateCheckInOut.Success(response.responseData)
            }else{
                checkOutRequestId.value = UiStateCheckInOut.Error(response.error)
            }

        }
    }

    fun resetState(){
        checkOutRequestId.value = UiStateCheckInOut.Default
    }
}
