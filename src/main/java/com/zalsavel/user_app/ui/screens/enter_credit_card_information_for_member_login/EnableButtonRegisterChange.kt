package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

import androidx.compose.runtime.MutableState

/**
 * The card form reports whether all fields are filled; the register button follows it.
 */
class EnableButtonRegisterChange(
    private val enableButtonRegister: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enable: Boolean) {
        enableButtonRegister.value = enable
    }
}
