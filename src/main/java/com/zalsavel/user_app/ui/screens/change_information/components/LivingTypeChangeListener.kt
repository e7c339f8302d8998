/*
 * Records the selected living type, clearing focus from whichever input held it before the new
 * value is stored.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.zalsavel.user_app.utils.LivingType

class LivingTypeChangeListener(private val focusManager: FocusManager, private val livingTypeState: MutableState<LivingType>) : (LivingType) -> Unit {
    override fun invoke(it: LivingType) {
        focusManager.clearFocus()
        livingTypeState.value = it
    }
}
