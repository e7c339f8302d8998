/*
 * Writes every new invitation code string into shared Compose state, overwriting whatever value
 * came before.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class InvitationCodeChangeHandler(private val invitationCode: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.invitationCode.value = it
    }
}
