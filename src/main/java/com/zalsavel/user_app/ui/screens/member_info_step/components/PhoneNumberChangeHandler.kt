/*
 * Writes every new phone number string into shared Compose state, overwriting the prior value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class PhoneNumberChangeHandler(private val phoneNumber: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.phoneNumber.value = it
    }
}
