/*
 * Writes each date-of-birth value passed to it straight into the shared Compose state, without
 * changing it.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class DateOfBirthChangeHandler(
    private val dateOfBirthState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        dateOfBirthState.value = value
    }
}
