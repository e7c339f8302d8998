/*
 * Stores every chosen Gender into shared Compose state; usable anywhere a (Gender) -> Unit
 * callback is expected.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.utils.Gender

class GenderChangeHandler(private val gender: MutableState<Gender>): (Gender) -> Unit {
    override fun invoke(it: Gender) {
        this.gender.value = it
    }
}
