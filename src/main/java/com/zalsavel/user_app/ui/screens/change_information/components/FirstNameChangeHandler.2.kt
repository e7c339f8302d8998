/*
 * First name input callback that replaces the shared first name state with whatever text it
 * receives.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class FirstNameChangeHandler(private val firstNameDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        firstNameDelegate.value = it
    }

}
