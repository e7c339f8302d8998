/*
 * Loads the signed-in member's profile into the shared app session, then fetches that member's
 * point history page by page and exposes it to Compose as one UI state. getUserInformation calls
 * the member-info API on the IO dispatcher, stores a new UserSession in AppState on success, and
 * then starts a first-page fetch through getPointHistories. getPointHistories either refreshes
 * from page 1 or appends the next page, using the current page, the last-page flag and an
 * in-flight guard. Results and errors are written on the main dispatcher. resetUiState puts back a
 * Success state over the rows already loaded.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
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

import org.openapitools.client.models.PointHistory

class PointHistoryViewModel : ViewModel() {
    private val _getPointHistoriesUiState =
        mutableStateOf<UiState<List<PointHistory>>>(UiState.Loading)
    /**
     * The getter returns the backing MutableState itself, so callers can write to it as well as
     * read it.
     */
    val getPointHistoriesUiState: MutableState<UiState<List<PointHistory>>>
        get() = _getPointHistoriesUiState

    /**
     * Holds the rows of every page fetched since the last refresh; a refresh clears it before
     * adding page 1.
     */
    private val _pointHistories = mutableStateListOf<PointHistory>()
    /**
     * Changes only after a successful response, so a failed load-more retries the same page: from
     * 3, load-more asks for 4 and stays at 3 on failure.
     */
    private val currentPage = mutableStateOf(1)
    private val isLastPage = mutableStateOf(false)
    /**
     * Set only by load-more calls and cleared on both the success and failure paths; refreshes
     * neither set nor check it.
     */
    private var isLoadingMore = false

    fun getUserInformation() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val membershipNumber = LoginState.getInstance().getMembershipNumber()
                val response = ApiHelper.apiService.getMemberInfo(membershipNumber)
                // Switches to the main dispatcher so that AppState and the Compose state are
                // written there.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a null body changes nothing, so the state
                        // stays as it was, Loading on first use.
                        response.body()?.let { body ->
                            AppState.userSession = UserSession(
                                user = body.payload.user,
                                currentRank = body.payload.currentRank,
                                userBadges = body.payload.userBadges,
                                userPoints = body.payload.userPoints,
                                presentTerm = body.payload.presentTerm,
                                nextRank = body.payload.nextRank,
                                giftPointStatus = body.payload.giftPointStatus
                            )
                            // Starts a refresh in its own IO coroutine and returns at once.
                            getPointHistories()
                        }
                    } else {
                        _getPointHistoriesUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception, including one from LoginState or the network call, ends in
                    // the generic error state.
                    _getPointHistoriesUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun getPointHistories(isLoadMore: Boolean = false) {
        // Once the server reports the last page, or while a load-more is in flight, load-more
        // returns here. A refresh always fetches the first page again.
        if (isLoadMore && (isLastPage.value || isLoadingMore)) return // Exit if already on the last page

        // With currentPage 2, load-more asks for page 3; a refresh always asks for page 1.
        val pageToFetch =
            if (isLoadMore) currentPage.value + 1 else 1 // Next page when loading more

        val membershipNumber = LoginState.getInstance().getMembershipNumber()
        // With an empty membership number, no request is sent and the state becomes an error with
        // the unexpected_api_request message.
        if (membershipNumber.isNotEmpty()) {
            // Set before launching, so a second load-more made before this one finishes returns
            // early.
            if (isLoadMore) isLoadingMore = true
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.getPointHistories(
                        membershipNumber = membershipNumber,
                        page = pageToFetch
                    )
                    withContext(Dispatchers.Main) {
                        // Cleared before the status check, so a failed HTTP response does not
                        // block later load-more calls.
                        if (isLoadMore) isLoadingMore = false
                        if (response.isSuccessful) {
                            response.body()?.let { body ->
                                isLastPage.value = body.payload.pagination.isLastPage

                                if (isLoadMore) {
                                    currentPage.value = pageToFetch
                                    _pointHistories.addAll(body.payload.histories)
                                } else {
                                    currentPage.value = 1
                                    _pointHistories.clear()
                                    _pointHistories.addAll(body.payload.histories)
                                }

                                // Both refresh and load-more report the whole accumulated list,
                                // not just the page just fetched.
                                _getPointHistoriesUiState.value =
                                    UiState.Success(_pointHistories)
                            }
                        } else {
                            // A failed load-more replaces Success with Error but keeps the rows
                            // already in the list.
                            _getPointHistoriesUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        if (isLoadMore) isLoadingMore = false
                        _getPointHistoriesUiState.value = UiState.Error.onException()
                    }
                }
            }
        } else {
            _getPointHistoriesUiState.value =
                UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        // Puts Success back over the rows already loaded without a new request, for example after
        // an error has been shown.
        _getPointHistoriesUiState.value = UiState.Success(_pointHistories)
    }
}
