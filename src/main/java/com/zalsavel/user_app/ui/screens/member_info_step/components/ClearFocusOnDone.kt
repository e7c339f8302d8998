/*
 * Keyboard action callback that ignores the action scope and asks the focus manager to clear the
 * current focus.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class ClearFocusOnDone(private val focusManager: FocusManager): (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
