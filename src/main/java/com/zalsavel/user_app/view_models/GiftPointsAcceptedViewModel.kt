/*
 * Holds the current session's accepted gift points as a Compose state list and sends a confirm
 * request for one of them. confirmGiftPoint calls the API on the IO dispatcher, then writes
 * Success or Error to a Compose state on the main thread. removeGiftPoint drops an item from the
 * shared list, and resetUiState puts the confirm state back to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.GiftPointStatusAcceptedGiftPointsInner

class GiftPointsAcceptedViewModel : ViewModel() {

    /**
     * Copies the session's accepted list once, at construction, into a Compose state list. A null
     * session or null list gives an empty list, and later session changes do not show here.
     */
    private val _acceptedPoints: MutableList<GiftPointStatusAcceptedGiftPointsInner> =
        AppState.userSession?.giftPointStatus?.acceptedGiftPoints.orEmpty().toMutableStateList()

    /**
     * This is the same list object as _acceptedPoints, so removals show here too. It is Compose
     * state, so removals redraw the list.
     */
    var acceptedPoints: List<GiftPointStatusAcceptedGiftPointsInner> = _acceptedPoints

    private val _confirmAcceptedGiftPointUiState =
        mutableStateOf<UiState<GiftPointStatusAcceptedGiftPointsInner>>(UiState.Default)
    val confirmGiftPointUiState: MutableState<UiState<GiftPointStatusAcceptedGiftPointsInner>>
        get() = _confirmAcceptedGiftPointUiState

    fun confirmGiftPoint(acceptedGiftPoint: GiftPointStatusAcceptedGiftPointsInner) {
        val membershipNumber = LoginState.instance.membershipNumber
        // An empty membership number sends no request and sets an Error with the
        // unexpected_api_request message at once.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService
                        .confirmGiftPoint(membershipNumber, acceptedGiftPoint.id)
                    // The state is written on Main so Compose observers see the update from the UI
                    // thread.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            _confirmAcceptedGiftPointUiState.value =
                                UiState.Success(acceptedGiftPoint)
                        } else {
                            _confirmAcceptedGiftPointUiState.value =
                                UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, such as a network failure, becomes a generic Error from
                    // onException with no message argument.
                    withContext(Dispatchers.Main) {
                        _confirmAcceptedGiftPointUiState.value = UiState.Error
                            .onException()
                    }
                }
            }
        } else {
            _confirmAcceptedGiftPointUiState.value = UiState.Error
                .onException(R.string.unexpected_api_request)
        }
    }

    fun removeGiftPoint(giftPoint: GiftPointStatusAcceptedGiftPointsInner) {
        // Removes only the first element equal to giftPoint; if none matches, the list stays
        // unchanged.
        _acceptedPoints.remove(giftPoint)
    }

    fun resetUiState() {
        _confirmAcceptedGiftPointUiState.value = UiState.Default
    }
}
