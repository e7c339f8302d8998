/*
 * Selection callback that writes the chosen Gender into nullable state; this callback never sets
 * it back to null.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.utils.Gender

class GenderSelected(private val genderState: MutableState<Gender?>): (Gender) -> Unit {
    override fun invoke(gender: Gender) {
        genderState.value = gender
    }
}
