/*
 * Writes each new first-name text from the form straight into its Compose state, unchanged.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class FirstNameChangeListener(private val firstNameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        firstNameState.value = it
    }
}
