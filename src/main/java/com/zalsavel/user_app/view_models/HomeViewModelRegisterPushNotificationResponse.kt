/*
 * Turns the registration HTTP response into the progress state: success records a request date,
 * and failure carries the response itself.
 */
package com.zalsavel.user_app.view_models

import android.content.Context

import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.utils.AppHelper

import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response1

import retrofit2.Response

internal fun HomeViewModel.registerPushNotificationResponse(
    response: Response<UserApiV1UsersMembershipNumberDelete200Response1>,
    context: Context
) {
    // The date is saved only on success, so a failed call leaves it unchanged.
    if (response.isSuccessful) {
        AppHelper.setBDashRequestDate(context)
        _progressUserDataUiSate.value = UiState.Success()
    } else {
        _progressUserDataUiSate.value = UiState.Error(response)
    }
}
