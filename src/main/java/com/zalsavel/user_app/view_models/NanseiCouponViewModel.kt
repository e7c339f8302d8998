/*
 * Loads coupons page by page for the membership number held in LoginState and exposes them to
 * Compose as a UiState. getCoupons fetches on the IO dispatcher, then on the main thread filters
 * each page through AppHelper.getValidCoupons and either replaces or extends the shared coupons
 * list, with currentPage and isLastPage tracking paging. resetUiState and the detail lookup read
 * that same list.
 */
package com.zalsavel.user_app.view_models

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

class NanseiCouponViewModel : ViewModel() {
    var getCouponsUiState = mutableStateOf<UiState<List<Coupon>>>(value = UiState.Loading)
        private set

    /**
     * Holds every filtered coupon fetched so far; written only on the main thread inside
     * getCoupons.
     */
    private val coupons = mutableStateListOf<Coupon>()

    /**
     * The last page successfully merged into coupons; it advances only after a load-more response
     * arrives.
     */
    private val currentPage = mutableStateOf(value = 1)

    private val isLastPage = mutableStateOf(value = false)

    /**
     * Tracks only load-more requests, so a second scroll-triggered call is dropped while one is
     * still running.
     */
    private var loadMoreJob: Job? = null

    /**
     * All fetched coupons are kept locally in this [coupons] state;
     * a load-more call appends the next page to it.
     * */
    fun getCoupons(isLoadMore: Boolean = false) {
        // Once the server has reported the last page, further load-more calls do nothing.
        if (isLoadMore && isLastPage.value) return
        if (isLoadMore && loadMoreJob?.isActive == true) return
        // For example, with currentPage at 2 a load-more requests page 3, while a refresh always
        // requests page 1.
        val page = if (isLoadMore) currentPage.value + 1 else 1
        val membershipNumber = LoginState.instance.membershipNumber

        // With no membership number, no request is sent and the state becomes an error.
        if (membershipNumber.isNotEmpty()) {
            val job = viewModelScope.launch(context = Dispatchers.IO) {
                try {
                    val response = ApiHelper.apiService.getCoupons(membershipNumber, page)
                    withContext(context = Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let { body ->
                                isLastPage.value = body.payload.pagination?.isLastPage
                                    ?: false

                                // A load-more appends the new page. A refresh clears the list
                                // first, so stale coupons do not survive.
                                if (isLoadMore) {
                                    currentPage.value++
                                    coupons.addAll(elements = AppHelper.getValidCoupons(coupons = body.payload.coupons))
                                } else {
                                    currentPage.value = 1
                                    coupons.clear()
                                    coupons.addAll(elements = AppHelper.getValidCoupons(coupons = body.payload.coupons))
                                }

                                // The Success state wraps the coupons state list itself, not a
                                // separate list.
                                getCouponsUiState.value =
                                    UiState.Success(data = coupons)
                            }
                        } else getCouponsUiState.value =
                            UiState.Error(response)
                    }
                } catch (e: Exception) {
                    withContext(context = Dispatchers.Main) {
                        getCouponsUiState.value = UiState.Error.onException()
                    }
                }
            }
            // Refresh jobs are not stored, so a refresh can run while a load-more is still active.
            if (isLoadMore) loadMoreJob = job
        } else getCouponsUiState.value =
            UiState.Error.onException(messageId = R.string.unexpected_api_request)
    }

    fun resetUiState() {
        // Clears a Loading or Error state back to Success with the coupons already held.
        getCouponsUiState.value = UiState.Success(data = coupons)
    }

    /**
     * Returns the first coupon whose code matches, or null if none has been loaded.
     */
    fun getCouponForNavigateToDetailScreen(couponCode: String): Coupon? =
        coupons.firstOrNull(predicate = { it.code == couponCode })
}
