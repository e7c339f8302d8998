/*
 * Acts as a no-argument factory that returns a new Compose Boolean state starting at false.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private data object ShowPrefecturesInitialState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        // Each call creates a separate state, so callers never share one.
        return mutableStateOf(false)
    }
}
