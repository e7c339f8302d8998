/*
 * Copies every Boolean from the flow into the error-connection dialog state, so false hides the
 * dialog and true shows it.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class MainScreenErrorConnectionCollector(
    private val showErrorConnectionDialog: MutableState<Boolean>
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        showErrorConnectionDialog.value = value
    }
}
