/*
 * Sets the dialog state to Error.onException when the month request throws.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState

fun HomeViewModel.showSpecifiedBenefitMonthException() {
    _needShowChoiceAnniversaryDialog.value = UiState.Error.onException()
}
