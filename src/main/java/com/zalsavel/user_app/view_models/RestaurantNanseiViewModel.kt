/*
 * Holds Compose state for two server calls: loading a restaurant list, and building a table-check
 * URL that carries a user token. Each call runs in viewModelScope and switches to the main
 * dispatcher before it writes state. An HTTP failure becomes UiState.Error(response), and a thrown
 * exception becomes UiState.Error.onException(). The list state starts as Loading and the token
 * state as Default; each reset method returns its state to Default.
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

class RestaurantNanseiViewModel : ViewModel() {
    /**
     * Starts as Loading, so a list screen shows progress before getRestaurants is first called.
     */
    private val _getRestaurantsUiState: MutableState<UiState<List<ResortInformation>>> = mutableStateOf(UiState.Loading)
    private val _checkTableTokenUiState : MutableState<UiState<String>> = mutableStateOf(UiState.Default)

    fun getRestaurants() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelperNansei.apiService.getRestaurantListNansei()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body leaves the state unchanged.
                        response.body()?.let { body ->
                            _getRestaurantsUiState.value = UiState.Success(body.payload.informations)
                        }
                    } else {
                        _getRestaurantsUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getRestaurantsUiState.value = UiState.Error.onException()
                }
            }
        }
    }
    /** テーブルチェック用トークンを取得し、URLに付与する */
    fun checkTableToken(url: String) {
        // Set synchronously before the coroutine starts, so the UI sees Loading at once.
        _checkTableTokenUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    val membershipNumber = LoginState.getInstance().getMembershipNumber()
                    val response = ApiHelper.apiService.checkTableToken(
                        TableCheckTokenPostRequest(membershipNumber)
                    )
                    _checkTableTokenUiState.value = if (response.isSuccessful) {
                        // A missing token becomes an empty string, so the URL still gets a
                        // user_token parameter, but with no value.
                        val token = response.body()?.payload?.token ?: ""
                        UiState.Success(if (url.isNotNullOrEmpty()) {
                            val utmSource = AppHelper.utmSource
                            // Picks the joining character: a?b=1 becomes
                            // a?b=1&utm_source=S&user_token=T, and a becomes
                            // a?utm_source=S&user_token=T.
                            if (url.contains("?"))
                                "$url&utm_source=$utmSource&user_token=$token"
                            else
                                "$url?utm_source=$utmSource&user_token=$token"
                        } else {
                            // An empty url still yields Success, carrying null instead of a URL.
                            null
                        })
                    } else {
                        UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _checkTableTokenUiState.value = UiState.Error.onException()
                }
            }
        }
    }
    /**
     * Reading the Compose state value here means composables that read this property recompose
     * when it changes.
     */
    val checkTableTokenUiState : UiState<String>
        get() = _checkTableTokenUiState.value
    /**
     * Returns the MutableState itself, so callers can both observe and write it.
     */
    val getRestaurantsUiState : MutableState<UiState<List<ResortInformation>>>
        get() = _getRestaurantsUiState

    /**
     * Resets only the restaurant list state; the token state has its own reset.
     */
    fun resetUiState() {
        _getRestaurantsUiState.value = UiState.Default
    }

    fun resetCheckTableTokenUiState() {
        _checkTableTokenUiState.value = UiState.Default
    }
}
