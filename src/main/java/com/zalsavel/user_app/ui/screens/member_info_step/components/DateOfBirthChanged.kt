/*
 * Text-change callback that stores the incoming date-of-birth string as-is in Compose state, with
 * no parsing or format check.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class DateOfBirthChanged(
    private val dateOfBirthState: MutableState<String>
): (String) -> Unit {
    override fun invoke(dateOfBirth: String) {
        dateOfBirthState.value = dateOfBirth
    }
}
