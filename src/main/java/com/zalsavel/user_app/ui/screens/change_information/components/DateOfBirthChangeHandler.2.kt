/*
 * Date of birth input callback that stores the entered text as is in its state holder, with no
 * parsing or validation.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class DateOfBirthChangeHandler(private val dateOfBirthDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        dateOfBirthDelegate.value = it
    }

}
