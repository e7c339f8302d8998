/*
 * Replaces the cached notifications with a successful response's items and publishes them, or
 * publishes the HTTP error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import org.openapitools.client.models.UserApiV1UsersMembershipNumberInformationsGet200Response
import retrofit2.Response

fun HomeViewModel.handleNotificationResponse(response: Response<UserApiV1UsersMembershipNumberInformationsGet200Response>) {
    if (response.isSuccessful) {
        response.body()?.let {
            // Clearing first keeps repeated fetches from duplicating items; the same list object
            // is then passed to Success.
            notifications.clear()
            notifications.addAll(it.payload.informations)
            _getNotificationUiState.value = UiState.Success(notifications)
        }
    } else {
        _getNotificationUiState.value = UiState.Error(response)
    }
}
