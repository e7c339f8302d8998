/*
 * Each invoke builds a new MutableState starting at false rather than returning a shared instance.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShowPrefecturesState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(false)
}
