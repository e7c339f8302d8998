/*
 * Stores each received phone number string in the shared Compose state as is, without formatting
 * or validation.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class PhoneNumberChange(
    private val phoneNumberState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        phoneNumberState.value = phoneNumber
    }
}
