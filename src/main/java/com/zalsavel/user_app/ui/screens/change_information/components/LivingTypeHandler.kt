/*
 * Stores the chosen living type after clearing keyboard focus, so any text field being edited
 * loses focus when the user picks an option.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.zalsavel.user_app.utils.LivingType

class LivingTypeHandler(
    private val focusManager: FocusManager,
    private val livingTypeState: MutableState<LivingType>
) :
    (LivingType) -> Unit {
    override fun invoke(selectedLivingType: LivingType) {
        focusManager.clearFocus()
        livingTypeState.value = selectedLivingType
    }
}
