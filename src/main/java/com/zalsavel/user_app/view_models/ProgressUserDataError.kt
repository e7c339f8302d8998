/*
 * Sets the view model's user-data progress state to the generic exception error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState

class ProgressUserDataError(
    private val model: HomeViewModel,
) {
    fun run() {
        model._progressUserDataUiSate.value = UiState.Error.onException()
    }
}
