/*
 * Callable handler that stores the selected Gender in its Compose state, letting any composable
 * reading that state recompose with the new choice.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.Gender

class GenderHandler(private val genderState: MutableState<Gender>) : (Gender) -> Unit {
    override fun invoke(selectedGender: Gender) {
        genderState.value = selectedGender
    }
}
