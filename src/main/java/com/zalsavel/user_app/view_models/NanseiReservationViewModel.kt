/*
 * Fetches a list of resort reservations and builds a tokenized URL for a table check, exposing
 * each result as Compose-observable UiState. Each operation writes its own state, first Loading
 * and then Success or Error once the API call returns, with writes made on the Main dispatcher.
 * Reset methods return a state to Default so a screen can react again.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.models.TableCheckTokenPostRequest
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.services.ApiHelperNansei
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.ResortInformation

class NanseiReservationViewModel : ViewModel() {
    private val _getReservationsUiState = mutableStateOf<UiState<List<ResortInformation>>>(UiState.Loading)
    val getReservationsUiState: MutableState<UiState<List<ResortInformation>>> = _getReservationsUiState

    fun getReservations() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelperNansei.apiService.getNanseiReservations()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body leaves the state unchanged.
                        response.body()?.let {
                            _getReservationsUiState.value = UiState.Success(it.payload.informations)
                        }
                    } else {
                        _getReservationsUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getReservationsUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetUiState() {
        _getReservationsUiState.value = UiState.Default
    }


    // CHECK TABLE TOKEN
    private val _checkTableTokenUiState = mutableStateOf<UiState<String>>(UiState.Default)
    /**
     * The getter reads the state's value on each access, so a Compose read subscribes to later
     * changes.
     */
    val checkTableTokenUiState: UiState<String> get() = _checkTableTokenUiState.value

    fun checkTableToken(url: String) {
        // Set before launching, so the UI sees Loading immediately.
        _checkTableTokenUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The request and the URL building both run in the Main context; the IO launch
                // only hosts this block.
                withContext(Dispatchers.Main) {
                    val membershipNumber = LoginState.instance.getMembershipNumber()
                    val request = TableCheckTokenPostRequest(membershipNumber)
                    val response = ApiHelper.apiService.checkTableToken(request)
                    if (response.isSuccessful) {
                        // A missing token becomes an empty string, so the URL still ends with
                        // "user_token=".
                        val token = response.body()?.payload?.token ?: ""
                        val result = if(url.isNotNullOrEmpty()) {
                            val utmSource = AppHelper.getUtmSource();
                            // For example "/menu?a=1" gets "&utm_source=S&user_token=T", while
                            // "/menu" gets "?utm_source=S&user_token=T".
                            if (url.contains("?")) {
                                "$url&utm_source=$utmSource&user_token=$token"
                            } else {
                                "$url?utm_source=$utmSource&user_token=$token"
                            }
                        } else {
                            // An empty url still yields Success, carrying null.
                            null
                        }
                        _checkTableTokenUiState.value = UiState.Success(result)
                    } else {
                        _checkTableTokenUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _checkTableTokenUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun resetCheckTableTokenUiState() {
        _checkTableTokenUiState.value = UiState.Default
    }

}
