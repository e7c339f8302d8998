/*
 * Turns the keyboard's Done action into a call that clears focus, hiding the cursor from the
 * current field.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnDone(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
