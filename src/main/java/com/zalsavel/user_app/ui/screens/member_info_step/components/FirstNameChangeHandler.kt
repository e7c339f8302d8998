/*
 * Writes every new first name string into shared Compose state, overwriting whatever value came
 * before.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class FirstNameChangeHandler(private val firstName: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.firstName.value = it
    }
}
