/*
 * Reports a registration attempt made without a membership number, using the unexpected-request
 * message string.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState

internal fun HomeViewModel.registerPushNotificationUnexpectedRequest() {
    _progressUserDataUiSate.value = UiState.Error.onException(R.string.unexpected_api_request)
}
