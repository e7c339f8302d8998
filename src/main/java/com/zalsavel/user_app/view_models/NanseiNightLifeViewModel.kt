/*
 * Holds Compose-observable state for two network flows: loading a list of hotel services, and
 * fetching a table token to build a tagged link. Each request is launched in viewModelScope, and
 * its UiState is written on the main dispatcher, ending in Success or Error. The reset methods set
 * each state back to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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

import org.openapitools.client.models.HotelService

class NanseiNightLifeViewModel: ViewModel() {

    /**
     * Starts as Loading, so the screen shows loading before getNightLife is first called;
     * resetUiState later sets Default instead.
     */
    val getUIState= mutableStateOf<UiState<List<HotelService>>>(UiState.Loading)

    private var _checkTableTokenUiState by mutableStateOf<UiState<String?>>(UiState.Default)
    /**
     * Read-only view, so only this class writes the backing state.
     */
    val checkTableTokenUiState get() = _checkTableTokenUiState


    fun getNightLife() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response= ApiHelperNansei.apiService.getNanseiNightLife()
                withContext(Dispatchers.Main){
                    if (response.isSuccessful){
                        // A null body writes nothing, leaving the previous state. Success may hold
                        // null when payload or services is null.
                        response.body()?.let { body->
                            getUIState.value = UiState.Success(body.payload?.services)
                        }
                    }else{
                        getUIState.value = UiState.Error(response)
                    }
                }
            }catch (e: Exception){
                withContext(Dispatchers.Main){
                     // Any thrown exception, such as a network failure, ends in the generic error.
                     getUIState.value = UiState.Error.onException()
                }
            }
        }

    }


    fun checkTableToken(url: String) {
        // Set on the calling thread before launching, so the UI sees Loading at once.
        _checkTableTokenUiState = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    val response = ApiHelper.apiService.checkTableToken(
                        TableCheckTokenPostRequest(
                            membershipNumber = LoginState.getInstance().membershipNumber
                        )
                    )
                    // Success holds null when url is null or empty, and the built link otherwise.
                    _checkTableTokenUiState = if (response.isSuccessful) {
                        // A missing token becomes an empty string, so the link still ends with
                        // "user_token=".
                        val token = response.body()?.payload?.token ?: ""
                        // Append tracking source and user token to the link, keeping any existing query
                        UiState.Success(if (url.isNotNullOrEmpty()) {
                            val utmSource = AppHelper.getUtmSource()
                            // "a?b=1" becomes "a?b=1&utm_source=S&user_token=T", while "a" becomes
                            // "a?utm_source=S&user_token=T".
                            if (url.contains("?"))
                                "$url&utm_source=$utmSource&user_token=$token"
                            else "$url?utm_source=$utmSource&user_token=$token"
                        } else null)
                    } else {
                        UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _checkTableTokenUiState = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Returns to Default, the state held before any check ran.
     */
    fun resetCheckTableTokenUiState() {
        _checkTableTokenUiState = UiState.Default
    }

    fun resetUiState() {
        getUIState.value = UiState.Default

    }
}
