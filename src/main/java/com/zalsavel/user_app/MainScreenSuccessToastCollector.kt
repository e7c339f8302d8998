/*
 * Shows a success toast for each non-empty String from the flow: it sets the visibility flag and
 * the message, then clears AppState.changeInfoSuccessMessage. Empty strings change nothing.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.AppState
import kotlinx.coroutines.flow.FlowCollector

class MainScreenSuccessToastCollector(
    private val showSuccessToast: MutableState<Boolean>,
    private val successToastMessage: MutableState<String>,
): FlowCollector<String>{
    override suspend fun emit(value: String) {
        value.let { data ->
            if (data.isNotEmpty()) {
                showSuccessToast.value = true
                successToastMessage.value = data
                // Cleared only after the text has been copied into successToastMessage, so the
                // toast keeps its message while the shared AppState field is reset.
                AppState.changeInfoSuccessMessage = ""
            }
        }
    }
}
