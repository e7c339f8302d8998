/*
 * Shows a modal card with caller-supplied message content above a row of caller-supplied buttons.
 * Back presses and outside taps are ignored, so the dialog stays until the caller stops composing
 * it, typically from a button's click handler.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalsavel.user_app.R

@Composable
fun RSConfirmDialog(
    message: @Composable (ColumnScope.() -> Unit),
    marginHorizontal: Dp = 14.dp,
    paddingVertical: Dp = 14.dp,
    paddingHorizontal: Dp = 14.dp,
    button: @Composable (RowScope.() -> Unit),
) {


    // Turning off the platform default width lets the card span the whole window.
    Dialog(
        onDismissRequest = {  },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters: the first padding is an outer margin, clip and background then
        // paint the rounded card, and the last padding insets the content; with the defaults the
        // card is window width minus 28dp.
        Column (
            modifier = Modifier
                .padding(horizontal = marginHorizontal)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(id = R.color.primary_bg))
                .padding(horizontal = paddingHorizontal, vertical = paddingVertical),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally){
            message()
            // The row wraps its buttons and is centered by the column's alignment.
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top,
            ) {
                button()
            }

        }
    }
}
