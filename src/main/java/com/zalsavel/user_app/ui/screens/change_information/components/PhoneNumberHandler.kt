/*
 * Callable handler that stores each phone number input in its Compose state unchanged, with no
 * formatting or validation.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class PhoneNumberHandler(private val phoneNumberState: MutableState<String>) : (String) -> Unit {
    override fun invoke(selectedPhoneNumber: String) {
        phoneNumberState.value = selectedPhoneNumber
    }
}
