/*
 * Writes each new phone-number text into its Compose state as typed, with no formatting here.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class PhoneNumberChangeListener(private val phoneNumberState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        phoneNumberState.value = it
    }
}
