/*
 * Stores each received first name in the shared Compose state, overwriting the previous value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class FirstNameChange(
    private val firstNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(firstName: String) {
        firstNameState.value = firstName
    }
}
