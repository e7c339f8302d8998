/*
 * Marks the progress user-data state as a generic exception error.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState

internal fun HomeViewModel.progressUserDataException() {
    _progressUserDataUiSate.value = UiState.Error.onException()
}
