/*
 * A keyboard-action callback that ignores its KeyboardActionScope and clears focus through the
 * held FocusManager.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

// Keyboard Done Handler
class KeyboardDoneHandler(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
