/*
 * Shows an error message in an RSConfirmDialog, centred at 13sp with a 20sp line height, and
 * returns control through onDismiss when the user taps the single Ok button.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.models.RSButtonStyle

/**
 * Holds no state of its own, so hiding the alert after onDismiss is left to the caller.
 */
@Composable
fun RSErrorAlert(message: String, onDismiss: () -> Unit) {
    // The only action is the button, which calls onDismiss; it spans 45% of the dialog width,
    // centred under the message.
    RSConfirmDialog(
        message = {
            RSText(
                text = message,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                modifier = Modifier.fillMaxWidth()
            )
        },
        button = {
            RSButton(
                text = { RSText(text = "Ok") },
                buttonStyle = RSButtonStyle.Primary,
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(0.45f)
            )
        }
    )
}
