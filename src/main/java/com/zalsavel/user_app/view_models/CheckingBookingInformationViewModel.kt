/*
 * Fetches reservation results and cancels check-in requests by request id through
 * CheckInCheckOutService. Each outcome is kept in its own Compose state, which moves from Default
 * to Loading to Success or Error. resetUiState clears both states together. It also opens the
 * system notification-settings page for this app and converts text to full-width characters.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import android.content.Intent
import android.icu.text.Transliterator
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.CancelRequestId
import org.openapitools.client.models.ReservationObject
import org.openapitools.client.models.ReservationResult

class CheckingBookingInformationViewModel: ViewModel() {

    val reservationResultUiState = mutableStateOf<UiStateCheckInOut<ReservationResult<ReservationObject>>>(UiStateCheckInOut.Default)
    val cancelRequestUiState = mutableStateOf<UiStateCheckInOut<CancelRequestId>>(UiStateCheckInOut.Default)

    /**
     * Opens the system app-notification settings screen for this package. FLAG_ACTIVITY_NEW_TASK
     * lets it start from a context that is not an activity.
     */
    fun openAppNotificationSettings(context: Context) {

        val packageName = context.packageName
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    fun getReservationResult(requestId: String){
        reservationResultUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch (Dispatchers.IO){
            // Although the coroutine is launched on IO, the service call and the state writes run
            // on the main dispatcher inside withContext.
            withContext(Dispatchers.Main) {
                val response = CheckInCheckOutService.getInstance().requestReservationResult(requestId)
                if( response.isSuccess) {
                    // Success requires responseData to be non-null, and a null value throws at the
                    // assertion.
                    reservationResultUiState.value = UiStateCheckInOut.Success(response.responseData!!)
                }
                else
                    reservationResultUiState.value = UiStateCheckInOut.Error(response.error)
            }

        }

    }

    fun cancelRequest(requestId: String){
        cancelRequestUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val response = CheckInCheckOutService.getInstance().requestCancelCheckInRequest(requestId)
                if(response.isSuccess){
                    cancelRequestUiState.value = UiStateCheckInOut.Success(response.responseData!!)
                }else{
                    cancelRequestUiState.value = UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }

    fun resetUiState(){
        cancelRequestUiState.value = UiStateCheckInOut.Default
        reservationResultUiState.value = UiStateCheckInOut.Default
    }

    /**
     * ICU's Halfwidth-Fullwidth transform turns half-width characters into full-width forms, so
     * "A1" becomes "Ａ１". A transliterator is fetched on every call.
     */
    fun translate(input: String): String {
        val toFullWidth = Transliterator.getInstance("Halfwidth-Fullwidth")
        return toFullWidth.transliterate(input)
    }
}
