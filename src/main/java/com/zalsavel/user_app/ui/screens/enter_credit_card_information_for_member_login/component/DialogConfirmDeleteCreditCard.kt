/*
 * Shows a modal confirmation before a credit card is deleted: a message and Cancel and Delete
 * buttons that hand control back to the caller's callbacks. The dialog keeps no state, so it stays
 * on screen as long as the caller composes it, and the caller closes it by no longer composing it.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun DialogConfirmDeleteCreditCard(
    onCancel: () -> Unit,
    onDelete: () -> Unit
) {
    // Back press and outside taps are turned off and onDismissRequest is empty, so the two buttons
    // are the only way out. Turning off the platform default width lets the card span the screen
    // minus its own margin.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters here: the first padding leaves a 14dp outer margin on each side,
        // then clip and background paint the rounded card, and the second padding insets the
        // content inside it. Moving the background ahead of the first padding would also color the
        // margin.
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(R.color.primary_bg))
                .padding(horizontal = 30.dp, vertical = 50.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            RSText(
                text = stringResource(id = R.string.delete_dialog_desc),
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 14.sp,
                lineHeight = 28.sp,
                style = RSTextStyle.Normal
            )
            // Both buttons have weight 1f, so they split the row's width equally after the 20dp
            // gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                /** Cancel */
                RSButton(
                    onClick = onCancel,
                    style = RSButtonStyle.Secondary,
                    modifier = Modifier
                        .weight(1f),
                    height = 36.dp
                ) {
                    // Both labels pass only text, so every other RSText parameter takes its
                    // default.
                    RSText(text = stringResource(id = R.string.button_cancel))
                }

                /** Delete */
                RSButton(
                    onClick = onDelete,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .weight(1f),
                    height = 36.dp
                ) {
                    RSText(text = stringResource(id = R.string.button_delete))
                }
            }
        }
    }
}
