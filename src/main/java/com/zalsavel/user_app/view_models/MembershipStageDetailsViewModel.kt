/*
 * Fetches the logged-in member's info, SSO token, points and point rank, and exposes each result
 * as its own Compose-observable UiState. Every request reads the membership number from
 * LoginState, calls ApiHelper's service on the IO dispatcher, then switches to Main before writing
 * state. A failed response becomes UiState.Error(response), and a thrown exception becomes
 * UiState.Error.onException(). getUserInformationForNansei chains the member-info fetch into the
 * rank fetch, and the reset methods put each holder back to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.GetTriplaPoint200ResponsePayload
import org.openapitools.client.models.UserApiV1TriplaSSOTokenResponsePayload
import org.openapitools.client.models.UserApiV1UsersTriplaPointsRankPayload
import org.openapitools.client.models.UserBadge

class MembershipStageDetailsViewModel : ViewModel() {

    /**
     * This holder starts at Loading while the others start at Default, and getUserInformation
     * never sets Loading itself.
     */
    private var _getUserInfoUiState: UiState<Any?> by mutableStateOf(UiState.Loading)
    val getUserInfoUiState: UiState<Any?> get() = _getUserInfoUiState
    private val _getTriplaSSOTokenState = mutableStateOf<UiState<UserApiV1TriplaSSOTokenResponsePayload>>(UiState.Default)
    /**
     * Exposed as MutableState rather than read-only, so callers can also write the state directly.
     */
    val getTriplaSSOTokenState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload>> get() = _getTriplaSSOTokenState

    private val _getTriplaPointState = mutableStateOf<UiState<GetTriplaPoint200ResponsePayload>>(UiState.Default)
    val getTriplaPointState: MutableState<UiState<GetTriplaPoint200ResponsePayload>> get() = _getTriplaPointState

    private val _getTriplaPointRankState = mutableStateOf<UiState<UserApiV1UsersTriplaPointsRankPayload>>(UiState.Default)
    val getTriplaPointRankState: MutableState<UiState<UserApiV1UsersTriplaPointsRankPayload>> get() = _getTriplaPointRankState

    /**
     * Written by both getTriplaPointsRank and getUserInformationForNansei, so the last completed
     * write wins.
     */
    var rankId = mutableStateOf<Int?>(null)
    var userBadges = mutableStateOf<List<UserBadge>>(listOf())

    fun getUserInformation(onSuccess: ((UserSession) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Read on the IO thread, and unlike the other fetches there is no empty-number
                // check before the request.
                val membershipNumber = LoginState.getInstance().membershipNumber
                val response = ApiHelper.getApiService().getMemberInfo(membershipNumber)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body changes nothing, so the state
                        // keeps its previous value, such as the initial Loading.
                        response.body()?.let {
                            val payload = it.payload
                            val userSession = UserSession(
                                payload.user,
                                payload.currentRank,
                                payload.userBadges,
                                payload.userPoints,
                                payload.presentTerm,
                                payload.nextRank,
                                payload.giftPointStatus
                            )
                            // The session is stored before Success is set and the callback runs,
                            // so the callback and any Success observer can rely on AppState
                            // holding this session.
                            AppState.setUserSession(userSession)
                            _getUserInfoUiState = UiState.Success()
                            onSuccess?.invoke(userSession)
                        }
                    } else {
                        _getUserInfoUiState = UiState.Error(response)
                    }
                }

            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    _getUserInfoUiState = UiState.Error.onException()
                }

            }
        }
    }

    fun getTriplaSSOToken() {
        // Loading is set synchronously before the number check, so an empty number yields Loading
        // and then Error within the same call.
        _getTriplaSSOTokenState.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.getApiService().getTriplaSSORefreshToken(membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                _getTriplaSSOTokenState.value = UiState.Success(it.payload)
                            }
                        } else {
                            _getTriplaSSOTokenState.value = UiState.Error(response)
                        }
                    }

                } catch (_: Exception) {
                    withContext(Dispatchers.Main) {
                        _getTriplaSSOTokenState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            // With no membership number, no request is made and the error carries a string
            // resource instead of a response.
            _getTriplaSSOTokenState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * When needShowLoading is false, the current state, for example an earlier Success, stays
     * visible until the new result replaces it.
     */
    fun getTriplaPoints(needShowLoading: Boolean = false) {
        if (needShowLoading) {
            _getTriplaPointState.value = UiState.Loading
        }

        val membershipNumber = LoginState.getInstance().membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.getApiService().getTriplaPoints(membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                _getTriplaPointState.value = UiState.Success(it.payload)
                            }
                        } else {
                            _getTriplaPointState.value = UiState.Error(response)
                        }
                    }

                } catch (_: Exception) {
                    withContext(Dispatchers.Main) {
                        _getTriplaPointState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            // The empty-number error is set even when needShowLoading is false, replacing any
            // previous Success.
            _getTriplaPointState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Loading is never set here, so observers see the previous or Default state until the response
     * arrives.
     */
    fun getTriplaPointsRank() {
        val membershipNumber = LoginState.getInstance().membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.getApiService().getTriplaPoinRank(membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                _getTriplaPointRankState.value = UiState.Success(it.payload)
                                // The rank id is taken from the rank payload, which overrides any
                                // id copied from the user session.
                                rankId.value = it.payload.currentRank.id
                            }
                        } else {
                            _getTriplaPointRankState.value = UiState.Error(response)
                        }
                    }

                } catch (_: Exception) {
                    withContext(Dispatchers.Main) {
                        _getTriplaPointRankState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getTriplaPointRankState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun getUserInformationForNansei() {
        // The session's rank and badges are applied first, then the rank fetch starts and later
        // overwrites rankId. This happens only when member info succeeds with a body.
        getUserInformation { userSession ->
            rankId.value = userSession.currentRank.id
            userBadges.value = userSession.userBadges
            getTriplaPointsRank()
        }
    }

    /**
     * After the reset, the next getTriplaSSOToken call moves the state to Loading again.
     */
    fun resetTriplaSSOState() {
        _getTriplaSSOTokenState.value = UiState.Default
    }

    /**
     * Because getUserInformation does not set Loading, this state stays Default until the next
     * response lands.
     */
    fun resetUiState() {
        _getUserInfoUiState = UiState.Default
    }

    /**
     * After the reset, getTriplaPoints without needShowLoading leaves the state at Default until a
     * result arrives.
     */
    fun resetGetTriplaPointState() {
        _getTriplaPointState.value = UiState.Default
    }

    /**
     * Returns the rank holder to Default. rankId is left unchanged.
     */
    fun resetGetTriplaPointRankState() {
        _getTriplaPointRankState.value = UiState.Default
    }

}
