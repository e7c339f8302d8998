/*
 * Selection callback that first clears keyboard focus, so any text field being edited loses focus,
 * and then records the chosen living type in state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.zalsavel.user_app.utils.LivingType

class LivingTypeSelected(
    private val focusManager: FocusManager,
    private val livingTypeState: MutableState<LivingType?>,
): (LivingType) -> Unit {
    override fun invoke(livingType: LivingType) {
        focusManager.clearFocus()
        livingTypeState.value = livingType
    }
}
