/*
 * Acts as a (String) -> Unit callback that copies each first-name input into the given state.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class FirstNameChangeHandler(
    private val firstNameState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        firstNameState.value = value
    }
}
