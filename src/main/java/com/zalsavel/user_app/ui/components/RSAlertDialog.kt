/*
 * Shows a full-width modal dialog with an optional title, a message and one or two buttons, laid
 * out as a rounded column. Whether the dialog is visible is up to the caller, who composes it to
 * show it and stops composing it to hide it.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle

/**
 * The default button texts come from string resources at composition time. closeButtonStyle and
 * closeButtonTextStyle style only the close button. The OK button's styles are fixed.
 */
@Composable
fun RSAlertDialog(
    title: String? = null,
    message: String,
    onDismiss: (() -> Unit)? = null,
    onConfirm: () -> Unit,
    closeButtonText: String = stringResource(id = R.string.close),
    okButtonText: String = stringResource(id = R.string.ok_button),
    isShowDivider: Boolean = true,
    closeButtonStyle: RSButtonStyle = RSButtonStyle.Primary,
    closeButtonTextStyle: RSTextStyle = RSTextStyle.Secondary,
) {
    // Both dismiss paths are off and onDismissRequest is empty, so back presses and taps outside
    // never close the dialog. It stays up until the caller stops composing it, typically from
    // onConfirm or onDismiss.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters here. The outer 14dp padding leaves screen margins, since the
        // platform default width is off. Clip comes before background, so the fill gets rounded
        // corners. The last 30dp padding insets the content inside that fill. Putting background
        // before clip would draw square corners.
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(10.dp))
                .background(color = colorResource(id = R.color.primary_bg))
                .padding(30.dp)
        ) {
            // A null title skips both the title text and the divider, so isShowDivider has no
            // effect without a title.
            title?.let {
                RSText(
                    text = title,
                    fontSize = 20.sp,
                    style = RSTextStyle.Normal
                )
                if (isShowDivider) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = colorResource(id = R.color.divider)
                    )
                }
            }
            // The message is always shown, with a 28sp line height for multi-line text.
            RSText(
                text = message,
                lineHeight = 28.sp,
                style = RSTextStyle.Normal
            )
            // The 20dp spacing between buttons only applies when the close button is present.
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top,

                ) {
                // With no onDismiss there is no close button, and the OK button's weight(1f)
                // lets it fill the whole row.
                onDismiss?.let {
                    RSButton(onClick = { onDismiss() }, style = closeButtonStyle, modifier = Modifier.weight(1f), height = 36.dp) {
                        RSText(text = closeButtonText, style = closeButtonTextStyle)
                    }
                }
                // The OK button is always shown and calls onConfirm. It does not hide the dialog
                // itself.
                RSButton(onClick = {
                    onConfirm()
                }, style = RSButtonStyle.Primary, modifier = Modifier.weight(1f), height = 36.dp) {
                    RSText(text = okButtonText, style = RSTextStyle.Secondary)
                }
            }
        }
    }
}
