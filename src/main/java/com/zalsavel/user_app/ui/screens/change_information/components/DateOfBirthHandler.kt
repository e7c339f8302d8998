/*
 * Callable handler that stores the selected date of birth string in its Compose state, replacing
 * the previous value unchecked.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class DateOfBirthHandler(private val dateOfBirthState: MutableState<String>) : (String) -> Unit {
    override fun invoke(selectedDateOfBirth: String) {
        dateOfBirthState.value = selectedDateOfBirth
    }
}
