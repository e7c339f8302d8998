/*
 * Writes each selected Gender value into the shared Compose state, replacing the previous
 * selection without further checks.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.Gender

internal class GenderChange(
    private val genderState: MutableState<Gender>,
) : (Gender) -> Unit {
    override fun invoke(gender: Gender) {
        genderState.value = gender
    }
}
