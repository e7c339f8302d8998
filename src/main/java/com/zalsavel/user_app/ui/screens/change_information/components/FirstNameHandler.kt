/*
 * Callable handler that copies each first-name input into the given Compose state; empty strings
 * are stored as they are.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class FirstNameHandler(private val firstNameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(selectedFirstName: String) {
        firstNameState.value = selectedFirstName
    }
}
