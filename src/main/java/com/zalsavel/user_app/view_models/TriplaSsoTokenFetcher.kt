/*
 * Requests an SSO refresh token for a membership number and publishes the result to the view
 * model's token state. A success yields the payload, an HTTP failure yields the response as an
 * error, and a thrown exception yields a generic error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TriplaSsoTokenFetcher(
    private val membershipNumber: String,
    private val model: HomeViewModel
) {
    suspend fun run() {
        try {
            val response = ApiHelper.apiService.getTriplaSSORefreshToken(membershipNumber)

            // The request runs on the caller's dispatcher, and only the state writes switch to the
            // main thread.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    // A null body leaves the state unchanged.
                    response.body()?.let {
                        model._getTriplaSSOTokenState.value = UiState.Success(it.payload)
                    }
                } else {
                    model._getTriplaSSOTokenState.value = UiState.Error(response)
                }
            }

        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                model._getTriplaSSOTokenState.value = UiState.Error.onException()
            }
        }
    }
}
