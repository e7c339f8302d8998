package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

import androidx.compose.runtime.MutableState

/**
 * Opens or closes the "what is the security code" dialog.
 */
class ShowWhtSecurityCodeToggle(
    private val showWhtSecurityCode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showWhtSecurityCode.value = !showWhtSecurityCode.value
    }
}
