/*
 * Callback that stores the phone number string as typed; no digit filtering or formatting happens
 * here.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class PhoneNumberChanged(
    private val phoneNumberState: MutableState<String>
): (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        phoneNumberState.value = phoneNumber
    }
}
