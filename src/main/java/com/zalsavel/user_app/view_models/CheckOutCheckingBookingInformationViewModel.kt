/*
 * Runs the check-out screen that waits for a point result and can cancel a pending request,
 * publishing each outcome as Compose state wrapped in UiStateCheckInOut. repeatGetPointResult
 * loops on a private IO scope and triggers getPointResult every 3 seconds. Each getPointResult
 * starts its own viewModelScope coroutine, which calls CheckInCheckOutService on the main
 * dispatcher and stores Success or Error. The fetch sets the shared isGetPointRequestIdFinished
 * flag and the loop reads it before each round; cancelRequest and resetUiState work apart from
 * that loop.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.utils.CountDownTimerExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.CancelRequestId
import org.openapitools.client.models.PointInfo
import org.openapitools.client.models.PointResultResponse

class CheckOutCheckingBookingInformationViewModel : ViewModel() {
    var rpaTimeOut: CountDownTimerExt? = null
    /**
     * Own Job, separate from viewModelScope; polling started here stops when completableJob is
     * cancelled, which onCleared does.
     */
    private val completableJob = Job()
    /**
     * Polling runs here instead of in viewModelScope so completableJob can stop it; the IO
     * dispatcher only hosts the delay loop, because each fetch runs in a coroutine of its own.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + completableJob)
    /**
     * getPointResult sets this to true on status "4", on msgFlag "1" or on any failure; nothing in
     * this class sets it back to false, so a later repeatGetPointResult on the same instance ends
     * without fetching.
     */
    internal var isGetPointRequestIdFinished = false

    fun openAppNotificationSettings(context: Context) {
        val packageName = context.packageName

        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }

    private val _pointResultUiState: MutableState<UiStateCheckInOut<PointResultResponse<PointInfo>>> =
        mutableStateOf(UiStateCheckInOut.Default)
    val pointResultUiState: MutableState<UiStateCheckInOut<PointResultResponse<PointInfo>>>
        get() = _pointResultUiState

    private val _cancelRequestUiState: MutableState<UiStateCheckInOut<CancelRequestId>> =
        mutableStateOf(UiStateCheckInOut.Default)
    val cancelRequestUiState: MutableState<UiStateCheckInOut<CancelRequestId>>
        get() = _cancelRequestUiState

    // Polls the point result every 3 seconds until a final result has been received
    fun repeatGetPointResult(requestId: String) =
        coroutineScope.launch(Dispatchers.IO) {
            // The loop does not wait for the fetch it starts, so if a response takes longer than 3
            // seconds a second request can go out before the flag is set.
            while (!isGetPointRequestIdFinished) {
                getPointResult(requestId)
                delay(3000)
            }
        }

    var isFirstCallApi = true

    private fun getPointResult(requestId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val response =
                    CheckInCheckOutService.instance.getPointResult(requestId = requestId)
                if (response.isSuccess) {
                    // Polling stops on status "4" or once the message flag is "1"
                    if ((response.responseData as PointResultResponse<PointInfo>?)?.status == "4") {
                        isGetPointRequestIdFinished = true
                    } else {
                        if ((response.responseData as PointResultResponse<PointInfo>?)?.pointInfo?.msgFlag == "1") {
                            isGetPointRequestIdFinished = true
                        }
                    }
                    _pointResultUiState.value = UiStateCheckInOut.Success(response.responseData)
                } else {
                    _pointResultUiState.value = UiStateCheckInOut.Error(response.error)
                    // A failure also ends polling, so the screen gets the error once and the
                    // request is not retried.
                    isGetPointRequestIdFinished = true
                }
            }
        }
    }

    fun cancelRequest(requestId: String) {
        // Loading is set on the caller's thread before the coroutine starts, so the UI can react
        // at once.
        _cancelRequestUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val response =
                    CheckInCheckOutService.instance.requestCancelCheckInRequest(requestId = requestId)
                if (response.isSuccess) {
                    _cancelRequestUiState.value = UiStateCheckInOut.Success(response.responseData!!)
                } else {
                    _cancelRequestUiState.value = UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }

    fun resetUiState() {
        _cancelRequestUiState.value = UiStateCheckInOut.Default
        _pointResultUiState.value = UiStateCheckInOut.Default
    }

    override fun onCleared() {
        // This stops the polling loop; coroutines in viewModelScope, including a fetch that is
        // still running, are cancelled by the ViewModel itself.
        completableJob.cancel()
        super.onCleared()
    }
}
