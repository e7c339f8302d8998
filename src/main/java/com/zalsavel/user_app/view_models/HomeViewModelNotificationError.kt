/*
 * Sets the notification state to the generic exception error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState

fun HomeViewModel.showNotificationError() {
    _getNotificationUiState.value = UiState.Error.onException()
}
