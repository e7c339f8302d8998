/*
 * Gender selection callback that stores the chosen Gender value in the shared gender state holder.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.utils.Gender

internal class GenderChangeHandler(private val genderDelegate: MutableState<Gender>) :
    (Gender) -> Unit {
    override fun invoke(it: Gender) {
        genderDelegate.value = it
    }

}
