/*
 * Reports a failed push-notification registration call as a generic exception error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState

internal fun HomeViewModel.registerPushNotificationException() {
    _progressUserDataUiSate.value = UiState.Error.onException()
}
