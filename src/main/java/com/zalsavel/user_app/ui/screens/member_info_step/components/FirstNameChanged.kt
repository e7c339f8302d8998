/*
 * Callback that copies each edited first name into the held Compose state, so composables reading
 * it recompose.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class FirstNameChanged(
    private val firstNameState: MutableState<String>
): (String) -> Unit {
    override fun invoke(firstName: String) {
        firstNameState.value = firstName
    }
}
