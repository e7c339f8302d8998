/*
 * Writes each last-name value passed to this (String) -> Unit callback straight into the shared
 * state.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class LastNameChangeHandler(
    private val lastNameState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        lastNameState.value = value
    }
}
