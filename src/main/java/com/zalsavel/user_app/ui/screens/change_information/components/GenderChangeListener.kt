/*
 * Writes the Gender the user picks into the form's gender state, replacing any earlier choice.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.Gender

class GenderChangeListener(private val genderState: MutableState<Gender>) : (Gender) -> Unit {
    override fun invoke(it: Gender) {
        genderState.value = it
    }
}
