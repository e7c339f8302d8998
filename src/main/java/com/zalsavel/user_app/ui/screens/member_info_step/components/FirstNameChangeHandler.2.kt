/*
 * A (String) -> Unit callback that copies each value it receives into the held firstName state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

// First Name Change Handler
class FirstNameChangeHandler(
    private val firstName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        firstName.value = value
    }
}
