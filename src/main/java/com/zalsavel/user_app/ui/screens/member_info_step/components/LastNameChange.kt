/*
 * Stores each received last name in the shared Compose state, overwriting the previous value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class LastNameChange(
    private val lastNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(lastName: String) {
        lastNameState.value = lastName
    }
}
