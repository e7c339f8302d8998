/*
 * Creates a new Compose state holder starting at false; each call returns a separate holder.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowPrefecturesInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
