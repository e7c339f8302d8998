/*
 * Records each living type selection after clearing focus from whatever input currently holds it,
 * using the FocusManager passed in.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.zalsavel.user_app.utils.LivingType

internal class LivingTypeChange(
    private val focusManager: FocusManager,
    private val livingTypeState: MutableState<LivingType>,
) : (LivingType) -> Unit {
    override fun invoke(livingType: LivingType) {
        focusManager.clearFocus()
        livingTypeState.value = livingType
    }
}
