/*
 * Publishes the Tripla SSO token response to _getTriplaSSOTokenState: Success with the payload, or
 * Error wrapping the failed response.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import org.openapitools.client.models.UserApiV1TriplaSSOTokenPost200Response
import retrofit2.Response

fun HomeViewModel.applyTriplaSSOToken(response: Response<UserApiV1TriplaSSOTokenPost200Response>) {
    if (response.isSuccessful) {
        // A successful response with a null body sets nothing.
        response.body()?.let { success ->
            _getTriplaSSOTokenState.value = UiState.Success(success.payload)
        }
    } else {
        _getTriplaSSOTokenState.value = UiState.Error(response)
    }
}
