/*
 * Turns a button click into a Submit action emitted on the view model's card form flow, inside the
 * given coroutine scope.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

import com.zalsavel.user_app.models.ui_states.InteractionCardAction
import com.zalsavel.user_app.view_models.EnterCreditCardInformationForMemberViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Asks the card form to validate and submit; the form then calls EnterCreditCardFormHandler.
 */
class RegisterButtonClick(
    private val coroutineScope: CoroutineScope,
    private val viewModel: EnterCreditCardInformationForMemberViewModel
) : () -> Unit {
    override fun invoke() {
        // emit is a suspend call and needs a coroutine, so the click handler returns at once.
        coroutineScope.launch {
            viewModel.interactCardFormFlow.emit(InteractionCardAction.Submit)
        }
    }
}
