/*
 * Living type selection callback that first clears focus through the FocusManager, so any focused
 * text field loses focus, and then stores the chosen LivingType.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.zalsavel.user_app.utils.LivingType

internal class LivingTypeChangeHandler(
    private val focusManager: FocusManager,
    private val livingTypeDelegate: MutableState<LivingType>
) : (LivingType) -> Unit {
    override fun invoke(it: LivingType) {
        focusManager.clearFocus()
        livingTypeDelegate.value = it
    }

}
