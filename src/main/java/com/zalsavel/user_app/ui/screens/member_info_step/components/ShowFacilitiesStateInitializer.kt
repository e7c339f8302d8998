/*
 * Supplies a fresh MutableState set to false on each call, usable wherever a () ->
 * MutableState<Boolean> factory is expected.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShowFacilitiesStateInitializer: () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
