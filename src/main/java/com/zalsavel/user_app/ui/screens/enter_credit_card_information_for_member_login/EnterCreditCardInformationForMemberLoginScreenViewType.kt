package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

/**
 * Type of enter credit card information screen.
 */
enum class EnterCreditCardInformationForMemberLoginScreenViewType {
    /**
     * Initial state.
     */
    INITIAL,

    /**
     * Have a credit card.
     */
    HAS_CREDIT_CARD,

    /**
     * Not registered credit card.
     */
    NOT_REGISTER_CARD,
}
