/*
 * Private function-typed object that hands out Compose Boolean state set to false.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowFacilitiesInitial : () -> MutableState<Boolean> {
    /**
     * Each call builds a new, separate state object.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
