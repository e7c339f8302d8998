/*
 * Shows a full-width modal dialog with caller-supplied content stacked above a row of
 * caller-supplied buttons. It appears whenever this function is composed, so the button handlers
 * must stop composing it to close it.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalsavel.user_app.R

@Composable
fun RSConfirmSeagaia(
    message: @Composable ColumnScope.() -> Unit,
    buttons: @Composable RowScope.() -> Unit
) {
    // The dialog can only be closed through the supplied buttons.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The 14dp padding comes before clip and background, which leaves a transparent margin at
        // the window edges. The 30/50dp padding lies inside the rounded card. Turning off
        // usePlatformDefaultWidth lets fillMaxWidth reach the full window width.
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(id = R.color.primary_bg))
                .padding(horizontal = 30.dp, vertical = 50.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Message children share the column's 20dp spacing and horizontal centering with the
            // button row.
            message()
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top

            ) {
                // The buttons run in RowScope, so they can use weight to split the row's width.
                buttons()

            }
        }
    }
}
