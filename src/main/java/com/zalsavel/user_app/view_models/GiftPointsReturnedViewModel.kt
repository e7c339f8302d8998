package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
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

import org.openapitools.client.models.GiftPointStatusReturnedGiftPointsInner

class GiftPointsReturnedViewModel : ViewModel() {
    private val _returnedGiftPoints = mutableStateListOf<GiftPointStatusReturnedGiftPointsInner>()
    /**
     * Shares the same backing list, so removeGiftPoint changes show here; it is Compose state, so
     * removals redraw the list.
     */
    var returnedGiftPoints: List<GiftPointStatusReturnedGiftPointsInner> = _returnedGiftPoints

    private val _confirmGiftPointUiState: MutableState<UiState<GiftPointStatusReturnedGiftPointsInner>> = mutableStateOf(UiState.Default)
    val confirmGiftPointUiState: MutableState<UiState<GiftPointStatusReturnedGiftPointsInner>>
        get() = _confirmGiftPointUiState

    /**
     * Filled once from the session at construction; later session changes are not picked up.
     */
    init {
        // Initialize with data if available
        AppState.getUserSession()?.let { userSession ->
            userSession.giftPointStatus?.returnedGiftPoints?.let { returnedGiftPoints ->
                _returnedGiftPoints.addAll(returnedGiftPoints)
            }
        }
    }

    /** confirm gift point returned */
    fun confirmGiftPoint(returnedGiftPoint: GiftPointStatusReturnedGiftPointsInner) {
        /** set the confirm gift point ui state to loading */
        _confirmGiftPointUiState.value = UiState.Loading

        // get the membership number from the login state
        val membershipNumber = LoginState.instance.membershipNumber

        /** Confirm the returned gift point for the member */
        if(membershipNumber.isNotEmpty()){
            // The request runs on IO; every state write switches back to Main.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // call the api
                    val response = ApiHelper.apiService.confirmGiftPoint(
                        membershipNumber = membershipNumber,
                        giftPointId = returnedGiftPoint.id
                    )

                    // emit the result to the main thread
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // Success carries the confirmed gift point so the caller can tell
                            // which item to remove.
                            _confirmGiftPointUiState.value = UiState.Success<GiftPointStatusReturnedGiftPointsInner>(returnedGiftPoint)
                        } else {
                            _confirmGiftPointUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // Any exception maps to a generic error.
                        _confirmGiftPointUiState.value = UiState.Error.onException()
                    }
                }
            }
        }else{
            // wrong state
            _confirmGiftPointUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }

    }

    /** remove the gift point from the list */
    fun removeGiftPoint(giftPoint: GiftPointStatusReturnedGiftPointsInner) {
        // Matches by equals, removes only the first match, and does nothing if absent.
        _returnedGiftPoints.remove(giftPoint)
    }

    /**
     * A previous Success or Error stays until this is called.
     */
    fun resetUiState() {
        _confirmGiftPointUiState.value = UiState.Default
    }
}
