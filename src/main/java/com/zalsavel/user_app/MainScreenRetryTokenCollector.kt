/*
 * Sets the retry-token error flag when the flow emits true; a false emission leaves it unchanged.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class MainScreenRetryTokenCollector(
    private val showRetryTokenError: MutableState<Boolean>
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            showRetryTokenError.value = true
        }
    }
}
