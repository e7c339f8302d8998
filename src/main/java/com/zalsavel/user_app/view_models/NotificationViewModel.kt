/*
 * Keeps every fetched page of notices in one list and exposes that list through a Compose UI
 * state. A first load fetches page 1 and replaces the rows. A load-more fetches the next page and
 * appends it, unless the last page is already known or another load-more is still running. Results
 * are applied on the main thread.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Information

/**
 * The notices list of NotificationScreen, paged like CouponViewModel: the lists call
 * getNotification(true) when scrolled to the end.
 */
class NotificationViewModel : ViewModel() {
    private val _getNotificationUiState: MutableState<UiState<List<Information>>> =
        mutableStateOf(UiState.Loading)
    private val notifications = mutableStateListOf<Information>()
    /**
     * This is the last page loaded. It advances only after a load-more succeeds, so a failed
     * load-more asks for the same page again.
     */
    private var currentPage = 1
    private var isLastPage = false
    private var loadMoreJob: Job? = null

    /** Seagaia scrolls to the notice it was opened for once, on the first load only. */
    var needScrollToIndex = true
        private set

    fun getNotification(isLoadMore: Boolean = false) {
        if (isLoadMore && isLastPage) {
            return
        }
        // Only load-more calls are held back here; a first load always starts and can run beside a
        // pending load-more.
        if (isLoadMore && loadMoreJob?.isActive == true) return
        // E.g. after pages 1 and 2 have loaded, currentPage is 2 and the next load-more asks for
        // page 3.
        val page = if (isLoadMore) currentPage + 1 else 1
        val membershipNumber = LoginState.instance.membershipNumber

        // Without a membership number no request is sent and the UI gets an error state.
        if (membershipNumber.isNotEmpty()) {
            val job = viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The notices screen is where they are read, so the fetched ones are marked read.
                    val response = ApiHelper.apiService.getNotifications(membershipNumber, page, isMarkAsRead = true)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // A missing pagination object counts as not the last page, so more
                                // pages may still be requested.
                                isLastPage = it.payload.pagination?.isLastPage ?: false
                                if (isLoadMore) {
                                    currentPage++
                                } else {
                                    // A first load restarts paging and drops the earlier rows
                                    // before page 1 is added.
                                    currentPage = 1
                                    notifications.clear()
                                }
                                notifications.addAll(it.payload.informations)
                                _getNotificationUiState.value = UiState.Success(notifications)
                            }
                        } else {
                            _getNotificationUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getNotificationUiState.value = UiState.Error.onException()
                    }
                }
            }
            // Only load-more jobs are kept, which matches the active check above.
            if (isLoadMore) loadMoreJob = job
        } else {
            _getNotificationUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun resetUiState() {
        // Replaces any error with Success over the rows already held, and keeps the paging
        // position.
        _getNotificationUiState.value = UiState.Success(notifications)
    }

    fun resetNeedScrollToIndex() {
        needScrollToIndex = false
    }

    val getNotificationUiState: MutableState<UiState<List<Information>>>
        get() = _getNotificationUiState
}
