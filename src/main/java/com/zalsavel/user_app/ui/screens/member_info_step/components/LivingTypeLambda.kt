/*
 * Callback that clears focus and then stores the chosen LivingType in the shared Compose state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.zalsavel.user_app.utils.LivingType

internal class LivingTypeLambda(
    private val focusManager: FocusManager,
    private val livingTypeDelegate: MutableState<LivingType>
) : Function1<LivingType, Unit> {
    override fun invoke(p1: LivingType) {
        // Focus is cleared before the value changes, so any focused field loses focus first.
        focusManager.clearFocus()
        livingTypeDelegate.value = p1
    }
}
