/*
 * Writes every new last name string into shared Compose state, overwriting the prior value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class LastNameChangeHandler(private val lastName: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        this.lastName.value = it
    }
}
