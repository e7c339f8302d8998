/*
 * Last name input callback that overwrites the shared last name state with each string it
 * receives.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class LastNameChangeHandler(private val lastNameDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        lastNameDelegate.value = it
    }

}
