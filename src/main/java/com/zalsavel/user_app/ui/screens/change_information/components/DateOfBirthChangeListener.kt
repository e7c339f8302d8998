/*
 * Writes each new date-of-birth text into its Compose state as typed, with no validation here.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class DateOfBirthChangeListener(private val dateOfBirthState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        dateOfBirthState.value = it
    }
}
