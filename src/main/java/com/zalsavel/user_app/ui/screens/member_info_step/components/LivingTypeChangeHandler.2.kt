/*
 * A (LivingType) -> Unit callback that clears focus through the FocusManager and then stores the
 * chosen LivingType.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.zalsavel.user_app.utils.LivingType

// Living Type Change Handler
class LivingTypeChangeHandler(
    private val focusManager: FocusManager,
    private val livingType: MutableState<LivingType>
) : (LivingType) -> Unit {
    override fun invoke(value: LivingType) {
            // Focus is cleared before the new type is stored.
            focusManager.clearFocus()
            livingType.value = value
    }
}
