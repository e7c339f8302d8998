package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

import com.zalsavel.user_app.view_models.EnterCreditCardInformationForMemberViewModel

/**
 * Called by the card form once every field passes: registers the card, with the two-digit year
 * widened to four digits as the payment screen does.
 */
class EnterCreditCardFormHandler(
    private val viewModel: EnterCreditCardInformationForMemberViewModel
) : (String, String, String, String, String) -> Unit {
    override fun invoke(cardNum: String, year: String, month: String, name: String, cvv: String) {
        viewModel.requestRegisterCard(cardNum, "20$year", month, name, cvv)
    }
}
