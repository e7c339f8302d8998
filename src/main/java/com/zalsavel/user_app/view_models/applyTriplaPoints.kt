/*
 * Publishes the Tripla points response to _getTriplaPointState: Success carries the body's
 * payload, and Error carries the failed response.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import org.openapitools.client.models.GetTriplaPoint200Response
import retrofit2.Response

fun HomeViewModel.applyTriplaPoints(response: Response<GetTriplaPoint200Response>) {
    if (response.isSuccessful) {
        // If the response succeeds but its body is null, the state is left untouched.
        response.body()?.let { success ->
            _getTriplaPointState.value = UiState.Success(success.payload)
        }
    } else {
        _getTriplaPointState.value = UiState.Error(response)
    }
}
