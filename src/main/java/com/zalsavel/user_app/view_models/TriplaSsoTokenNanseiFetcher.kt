/*
 * Sends the same refresh-token request as TriplaSsoTokenFetcher, but publishes to the view model's
 * separate Nansei token state. A success yields the payload, an HTTP failure yields the response
 * as an error, and any exception yields a generic error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TriplaSsoTokenNanseiFetcher(
    private val membershipNumber: String,
    private val model: HomeViewModel
) {
    suspend fun run() {
        try {
            val response = ApiHelper.apiService.getTriplaSSORefreshToken(membershipNumber)

            // State writes are switched to the main thread, and a successful response with a null
            // body writes nothing.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        model._getTriplaSSOTokenNanseiState.value = UiState.Success(it.payload)
                    }
                } else {
                    model._getTriplaSSOTokenNanseiState.value = UiState.Error(response)
                }
            }

        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                model._getTriplaSSOTokenNanseiState.value = UiState.Error.onException()
            }
        }
    }
}
