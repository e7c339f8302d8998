/*
 * File-private factory object yielding a Compose Boolean state that starts false.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowPrefecturesInitial : () -> MutableState<Boolean> {
    /**
     * Every invocation allocates a new state rather than sharing one.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
