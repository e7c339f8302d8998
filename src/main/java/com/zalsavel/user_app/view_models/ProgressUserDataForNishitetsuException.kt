/*
 * Replaces the home view model's progress user data state with a generic exception error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState

internal suspend fun HomeViewModel.progressUserDataForNishitetsuException() {
    // Collect error
    _progressUserDataUiSate.value = UiState.Error.onException()
}
