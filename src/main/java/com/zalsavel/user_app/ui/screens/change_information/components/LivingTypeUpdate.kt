/*
 * Builds the living-type selection callback. On each call it first clears focus from any focused
 * input through the given FocusManager, then stores the chosen LivingType in the shared state.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.zalsavel.user_app.utils.LivingType

@Suppress("ObjectLiteralToLambda")
internal fun LivingTypeUpdate(focusManager: FocusManager, livingType: MutableState<LivingType>): (LivingType) -> Unit =
    object : (LivingType) -> Unit {
        override fun invoke(newLivingType: LivingType) {
            focusManager.clearFocus()
            livingType.value = newLivingType
        }
    }
