/*
 * Holds the Compose state for a screen that edits member information: a postal-code lookup, the
 * prefecture list, the user's current prefecture found by id or by name, and a country list read
 * from a bundled raw resource. Each loader launches on viewModelScope with the IO dispatcher for
 * the call, then switches to Main before writing state, so observers see changes on the main
 * thread. The three UiState holders start at Default, and resetUiState puts them back there.
 * updateInformation hands the edited data to the review screen through AppState.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CountriesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.UserApiV1PostalcodeGet200ResponsePayloadAddress

class ChangeInformationViewModel : ViewModel() {

    /**
     * The public getter returns the same MutableState object, so callers can also write it. The
     * loaders write through the private field.
     */
    private val _getPostalCodeUiState = mutableStateOf<UiState<UserApiV1PostalcodeGet200ResponsePayloadAddress>>(UiState.Default)
    val getPostalCodeUiState: MutableState<UiState<UserApiV1PostalcodeGet200ResponsePayloadAddress>>
        get() = _getPostalCodeUiState

    private val _getPrefecturesUiState = mutableStateOf<UiState<List<Prefecture>>>(UiState.Default)
    val getPrefecturesUiState: MutableState<UiState<List<Prefecture>>>
        get() = _getPrefecturesUiState

    private val _getUserPrefectureUiState = mutableStateOf<UiState<Prefecture>>(UiState.Default)
    val getUserPrefectureUiState: MutableState<UiState<Prefecture>>
        get() = _getUserPrefectureUiState


    /**
     * Not wrapped in UiState. It stays an empty list until a country read returns at least one
     * entry.
     */
    private val _countriesList = mutableStateOf<List<Prefecture>>(emptyList())
    val countriesList: MutableState<List<Prefecture>>
        get() = _countriesList

    fun getPostalCodeInfo(postalCode: String) {
        // Loading is set synchronously before the launch, so the UI sees it before the network
        // call starts.
        _getPostalCodeUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPostalCodeInfo(postalCode)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // If the response succeeds but the body is null, no branch writes the
                        // state, and it stays Loading.
                        response.body()?.let {
                            _getPostalCodeUiState.value = UiState.Success(it.payload.address)
                        }
                    } else {
                        // A non-success response is passed whole to UiState.Error. A thrown
                        // exception takes the onException path below instead.
                        _getPostalCodeUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getPostalCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Has no Loading or Error state and swallows exceptions. An empty or failed read leaves the
     * previous list as it was. The resource is read through MainActivity.context off the main
     * thread.
     */
    fun getCountryPrefectures() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val countries =
                    CountriesUtils.getCountryList(MainActivity.context, R.raw.countries)
                withContext(Dispatchers.Main) {
                    if (countries.isNotEmpty()) {
                        _countriesList.value = countries
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getPrefectures() {
        _getPrefecturesUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPrefectures()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            _getPrefecturesUiState.value = UiState.Success(it.payload.prefectures)
                        }
                    } else {
                        _getPrefecturesUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getPrefecturesUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Never sets Loading and never reports an error. Every path that writes ends in Success, using
     * a placeholder Prefecture(id, "") when the id is not found, the response fails or an
     * exception is thrown. For example, an id of 13 missing from the list gives
     * Success(Prefecture(13, "")). A successful response with a null body writes nothing.
     */
    fun getUserPrefectures(userPrefectureId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPrefectures()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // find keeps the first prefecture whose id matches.
                        response.body()?.let { prefecturesResponse ->
                            val matchingPrefecture = prefecturesResponse.payload.prefectures.find { prefecture ->
                                prefecture.id == userPrefectureId
                            }
                            
                            if (matchingPrefecture != null) {
                                _getUserPrefectureUiState.value = UiState.Success(matchingPrefecture)
                            } else {
                                _getUserPrefectureUiState.value = UiState.Success(Prefecture(userPrefectureId, ""))
                            }
                        }
                    } else {
                        _getUserPrefectureUiState.value = UiState.Success(Prefecture(userPrefectureId, ""))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getUserPrefectureUiState.value = UiState.Success(Prefecture(userPrefectureId, ""))
                }
            }
        }
    }

    /**
     * Uses the same fallback pattern, but matches on the name ignoring case. The fallback is id 0
     * with the given name, so an unmatched name yields Success(Prefecture(0, name)). It writes the
     * same state as getUserPrefectures, so if both run, the coroutine that finishes last decides
     * the value.
     */
    fun getUserPrefecturesByName(userPrefectureName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPrefectures()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let { prefecturesResponse ->
                            val matchingPrefecture = prefecturesResponse.payload.prefectures.find { prefecture ->
                                prefecture.name.equals(userPrefectureName, ignoreCase = true)
                            }
                            
                            if (matchingPrefecture != null) {
                                _getUserPrefectureUiState.value = UiState.Success(matchingPrefecture)
                            } else {
                                _getUserPrefectureUiState.value = UiState.Success(Prefecture(0, userPrefectureName))
                            }
                        }
                    } else {
                        _getUserPrefectureUiState.value = UiState.Success(Prefecture(0, userPrefectureName))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getUserPrefectureUiState.value = UiState.Success(Prefecture(0, userPrefectureName))
                }
            }
        }
    }

    /**
     * The Miyako Next button: the edited information is handed to the review screen, which sends
     * the update, like the other tenants' submit actions.
     */
    fun updateInformation(navController: NavHostController, memberInformation: MemberInformation) {
        // The member information is stored in the shared AppState before navigating, so the review
        // screen can read it when it opens.
        AppState.updateInfoFlow.memberInformation = memberInformation
        // Clears the request states so that coming back to this screen does not show a stale
        // Success or Error.
        resetUiState()
        navController.navigate(NavRoute.MemberInfoUpdateReview.path)
    }

    /**
     * countriesList is not reset here, so a loaded country list survives a reset.
     */
    fun resetUiState() {
        _getPostalCodeUiState.value = UiState.Default
        _getPrefecturesUiState.value = UiState.Default
        _getUserPrefectureUiState.value = UiState.Default
    }
}
