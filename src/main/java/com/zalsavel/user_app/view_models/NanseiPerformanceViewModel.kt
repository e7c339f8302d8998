/*
 * Holds two Compose-observable UI states: the hotel-service list from one API, and a URL built
 * from a table token fetched for the logged-in member. getPerformances fetches on the IO
 * dispatcher and writes its state on Main. Every failed response or thrown exception becomes an
 * Error state. The reset methods return either state to Default so the UI can handle a result
 * once.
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

class NanseiPerformanceViewModel : ViewModel() {
    /**
     * Starts as Loading rather than Default, so the screen shows loading until the first fetch or
     * a reset.
     */
    private val _getUiState = mutableStateOf<UiState<List<HotelService>?>>(UiState.Loading)

    var checkTableTokenUiState by mutableStateOf<UiState<String?>>(UiState.Default)
        private set

    fun getPerformances() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelperNansei.apiService.getNanseiPerformance()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body leaves the state unchanged; a
                        // null payload or service list yields Success(null).
                        response.body()?.let { body ->
                            _getUiState.value = UiState.Success(body.payload?.services)
                        }
                    } else {
                        _getUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun checkTableToken(url: String) {
        // Set before launching, so observers see Loading at once.
        checkTableTokenUiState = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    val body = TableCheckTokenPostRequest(LoginState.instance.membershipNumber)
                    val response = ApiHelper.apiService.checkTableToken(body)
                    if (response.isSuccessful) {
                        // A missing token becomes an empty string, so the url still ends with
                        // "user_token=".
                        val token = response.body()?.payload?.token.orEmpty()
                        val resultUrlBuilder = StringBuilder()
                        if (url.isNotNullOrEmpty()) {
                            val utmSource = AppHelper.utmSource
                            // For "a/menu" the result is "a/menu?utm_source=S&user_token=T"; for
                            // "a/menu?x=1" it is "a/menu?x=1&utm_source=S&user_token=T".
                            if (url.contains("?")) {
                                resultUrlBuilder.append(url).append("&utm_source=").append(utmSource)
                                    .append("&user_token=").append(token)
                            } else {
                                resultUrlBuilder.append(url).append("?utm_source=").append(utmSource)
                                    .append("&user_token=").append(token)
                            }
                        }
                        // An empty url yields no result url at all
                        checkTableTokenUiState = UiState.Success(
                            if (url.isNotNullOrEmpty()) resultUrlBuilder.toString() else null
                        )
                    } else {
                        checkTableTokenUiState = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { checkTableTokenUiState = UiState.Error.onException() }
            }
        }
    }

    /**
     * Lets the UI clear a consumed URL result so a later Success is seen as new.
     */
    fun resetCheckTableTokenUiState() {
        checkTableTokenUiState = UiState.Default
    }

    fun resetUiState() {
        _getUiState.value = UiState.Default
    }

    /**
     * Exposes the same state object that the methods above write.
     */
    val getUIState = _getUiState
}
