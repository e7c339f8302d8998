/*
 * Writes each last-name value into the shared state, behaving exactly as LastNameChangeHandler
 * does.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class LastNameChangeHandler2(
    private val lastNameState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        lastNameState.value = value
    }
}
