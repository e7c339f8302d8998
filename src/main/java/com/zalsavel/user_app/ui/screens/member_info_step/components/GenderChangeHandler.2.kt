/*
 * A (Gender) -> Unit callback that copies each Gender it receives into the held gender state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.Gender

// Gender Change Handler
class GenderChangeHandler(
    private val gender: MutableState<Gender>
) : (Gender) -> Unit {
    override fun invoke(value: Gender) {
        gender.value = value
    }
}
