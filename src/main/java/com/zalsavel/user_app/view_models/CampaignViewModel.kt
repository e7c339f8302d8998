/*
 * Loads campaigns page by page, optionally only favorites, and publishes the accumulated list as
 * Compose state. getCampaigns either refreshes from page 1 or appends the next page. currentPage
 * and isLastPage track how far loading has got, and loadMoreJob keeps load-more requests from
 * overlapping. Requests run on IO, while the list and state updates happen on Main.
 * changeFavoriteState resets pagination before refreshing with the new filter.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Campaign

class CampaignViewModel : ViewModel() {

    private val _getCampaignsUiState = mutableStateOf<UiState<List<Campaign>>>(UiState.Loading)
    val getCampaignsUiState: MutableState<UiState<List<Campaign>>>
        get() = _getCampaignsUiState

    /**
     * Holds every page loaded since the last refresh. The same list object is published inside
     * each Success state.
     */
    private var campaigns: SnapshotStateList<Campaign> = mutableStateListOf<Campaign>()
    private var currentPage = mutableStateOf(1)
    private var isLastPage = mutableStateOf(false)
    private var loadMoreJob: Job? = null

    fun getCampaigns(isLoadMore: Boolean = false, onlyFavorite:Boolean) {
        // Once the server has reported the last page, load-more calls do nothing until a refresh
        // or resetPagination sets the flag again.
        if (isLoadMore && isLastPage.value) return
        // This guard covers only load-more requests. A refresh always starts a new request.
        if (isLoadMore && loadMoreJob?.isActive == true) return


        // A refresh reloads the first page, while a load-more requests the next page, for example
        // page 3 when currentPage is 2.
        val pageToLoad = if (isLoadMore) currentPage.value + 1 else 1

        val job = viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = ApiHelper.apiService.getCampaigns(
                    page = pageToLoad,
                    onlyFavorite = onlyFavorite
                )
                withContext(Dispatchers.Main) {
                    if (result.isSuccessful) {
                        val campaignsData = result.body() ?: return@withContext
                        // Both refresh and load-more take this flag from the response.
                        isLastPage.value = campaignsData.payload.pagination.isLastPage
                        val newCampaigns = campaignsData.payload.campaigns

                        if (isLoadMore) {
                            // The counter moves forward only after a successful response. With
                            // currentPage 2, a failed request for page 3 leaves it at 2, and the
                            // next load-more asks for page 3 again.
                            currentPage.value++
                            campaigns.addAll(newCampaigns)
                        } else {
                            // A refresh replaces the whole list with the items from page 1.
                            currentPage.value = 1
                            campaigns.clear()
                            campaigns.addAll(newCampaigns)
                        }

                        _getCampaignsUiState.value = UiState.Success(campaigns)
                    } else {
                        _getCampaignsUiState.value = UiState.Error(result)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getCampaignsUiState.value = UiState.Error.onException()
                }
            }
        }
        // Only load-more jobs are stored, so the active-job guard above sees nothing but those.
        if (isLoadMore) loadMoreJob = job
    }

    fun changeFavoriteState(onlyFavorite: Boolean) {
        resetPagination()
        getCampaigns(isLoadMore = false, onlyFavorite = onlyFavorite)
    }

    fun resetUiState() {
        // Publishes the current list again as Success instead of switching to Loading or Default,
        // so the loaded items stay on screen.
        _getCampaignsUiState.value = UiState.Success(campaigns)
    }

    private fun resetPagination() {
        // The refresh in changeFavoriteState then requests the first page again.
        currentPage.value = 1
        isLastPage.value = false
    }
}
