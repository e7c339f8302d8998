/*
 * Switches the living type, clearing keyboard focus first so that any text field being edited
 * loses focus when the choice changes.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.zalsavel.user_app.utils.LivingType

class LivingTypeChangeHandler(
    private val focusManager: FocusManager,
    private val livingTypeState: MutableState<LivingType>
): (LivingType) -> Unit {

    override fun invoke(value: LivingType) {
        focusManager.clearFocus()
        livingTypeState.value = value
    }
}
