/*
 * Resets the card form by emitting a ClearData action into the view model's interaction flow; it
 * must be called from a coroutine.
 */
package com.zalsavel.user_app.ui.screens.credit_card_information

import com.zalsavel.user_app.models.ui_states.InteractionCardAction
import com.zalsavel.user_app.view_models.CreditCardInformationViewModel

suspend fun clearCardFormData(viewModel: CreditCardInformationViewModel) {
    viewModel.interactCardFormFlow.emit(InteractionCardAction.ClearData)
}
