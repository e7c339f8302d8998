/*
 * Writes each phone-number value passed to this (String) -> Unit callback straight into the shared
 * state.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class PhoneNumberChangeHandler(
    private val phoneNumberState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        phoneNumberState.value = value
    }
}
