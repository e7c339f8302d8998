/*
 * Writes every new date of birth string into shared Compose state, replacing the prior value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class DateOfBirthChangeHandler(private val dateOfBirth: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.dateOfBirth.value = it
    }
}
