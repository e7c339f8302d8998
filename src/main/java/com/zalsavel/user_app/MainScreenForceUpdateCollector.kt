/*
 * Shows the force-update dialog when the flow emits true; false never resets the flag here, so
 * once set it stays set.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class MainScreenForceUpdateCollector(
    private val showForceUpdateDialog: MutableState<Boolean>
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            showForceUpdateDialog.value = true
        }
    }
}
