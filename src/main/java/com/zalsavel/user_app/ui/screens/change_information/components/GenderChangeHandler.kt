/*
 * Takes a Gender and writes it into the shared state, so the chosen option becomes the current
 * value.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.utils.Gender

class GenderChangeHandler(
    private val genderState: MutableState<Gender>
): (Gender) -> Unit {

    override fun invoke(value: Gender) {
        genderState.value = value
    }
}
