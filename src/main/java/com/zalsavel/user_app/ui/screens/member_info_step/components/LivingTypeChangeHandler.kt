/*
 * Clears keyboard focus, then stores the chosen LivingType in shared Compose state, in that order
 * on every call.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.zalsavel.user_app.utils.LivingType

class LivingTypeChangeHandler(private val focusManager: FocusManager, private val livingType: MutableState<LivingType>): (LivingType) -> Unit {
    override fun invoke(it: LivingType) {
        // Focus is dropped before the state changes.
        focusManager.clearFocus()
        this.livingType.value = it
    }
}
