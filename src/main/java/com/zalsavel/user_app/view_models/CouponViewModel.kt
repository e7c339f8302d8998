/*
 * Loads a member's coupons page by page from the API, keeps only those AppHelper.getValidCoupons
 * returns, and exposes the outcome as a Compose state holding a UiState. A first load replaces the
 * list and resets the page counter, while load-more appends the next page. Load-more is skipped
 * once the last page is reached or while an earlier load-more job is still running. Requests run
 * on the IO dispatcher and every state write switches back to Main.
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
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.Coupon

class CouponViewModel : ViewModel() {
    /**
     * Stays Loading until the first response or error arrives.
     */
    private val _getCouponsUiState = mutableStateOf<UiState<List<Coupon>>>(UiState.Loading)
    /**
     * The same list object is passed into every Success state, so later appends show through it.
     */
    private val coupons = mutableStateListOf<Coupon>()
    private val currentPage = mutableStateOf(1)
    private val isLastPage = mutableStateOf(false)
    private var loadMoreJob: Job? = null

    fun getCoupons(isLoadMore: Boolean = false) {
        if (isLoadMore && isLastPage.value) {
            return
        }
        // Only load-more jobs are tracked, so a first-page load is never held back by this check.
        if (isLoadMore && loadMoreJob?.isActive == true) return

        // Load-more asks for the page after the last one loaded. Otherwise the first page is
        // requested again.
        val page = if (isLoadMore) currentPage.value + 1 else 1
        val membershipNumber = LoginState.instance.membershipNumber

        // Without a membership number no request is made and the state goes straight to Error.
        if (membershipNumber.isNotEmpty()) {
            val job = viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response =
                        ApiHelper.apiService.getCoupons(
                            membershipNumber,
                            page
                        )

                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A successful response with no body leaves every state unchanged.
                            response.body()?.let { body ->
                                isLastPage.value = body.payload.pagination?.isLastPage ?: false

                                if (isLoadMore) {
                                    // The page advances only after a successful body, e.g. from 1
                                    // to 2, so a failed load-more asks for page 2 again.
                                    currentPage.value++
                                    coupons.addAll(
                                        AppHelper.getValidCoupons(
                                            body.payload.coupons
                                        )
                                    )
                                } else {
                                    currentPage.value = 1
                                    coupons.clear()
                                    coupons.addAll(AppHelper.getValidCoupons(body.payload.coupons))
                                }

                                _getCouponsUiState.value = UiState.Success(coupons)
                            }
                        } else {
                            _getCouponsUiState.value = UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getCouponsUiState.value = UiState.Error.onException()
                    }
                }
            }
            if (isLoadMore) loadMoreJob = job
        } else {
            _getCouponsUiState.value =
                UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Returns the screen to Success with the coupons already loaded, for example after an error
     * has been shown.
     */
    fun resetUiState() {
        _getCouponsUiState.value = UiState.Success(coupons)
    }

    val getCouponsUiState: MutableState<UiState<List<Coupon>>>
        get() = _getCouponsUiState
}
