/*
 * Callback that writes each edited last name into its Compose state, replacing the previous value
 * without trimming.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class LastNameChanged(
    private val lastNameState: MutableState<String>
): (String) -> Unit {
    override fun invoke(lastName: String) {
        lastNameState.value = lastName
    }
}
