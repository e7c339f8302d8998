/*
 * Shows RSLoadingView in a full-width modal dialog whose empty dismiss handler keeps it open until
 * callers stop composing it.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun RSLoadingDialog() {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        RSLoadingView()
    }
}
