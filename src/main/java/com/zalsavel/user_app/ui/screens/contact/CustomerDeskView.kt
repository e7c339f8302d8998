/*
 * Shows the customer desk section: a title, a description and a button that opens a confirmation
 * dialog before handing a tel: URI to the phone's dialer. A saved boolean controls whether the
 * dialog is shown. The questionnaire button sets it, and both dialog buttons clear it. Only the
 * call button then starts the dial intent, so dialing always comes after an explicit confirmation.
 */
package com.zalsavel.user_app.ui.screens.contact

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSText

@Composable
fun CustomerDeskView() {
    // The context is read during composition and captured for later use, because the click lambda
    // runs outside composition and cannot read LocalContext there.
    val context = LocalContext.current
    // ACTION_DIAL opens the dialer with the number already filled in but does not place the call.
    // The user still has to press call in the dialer app.
    val onCallCustomerDesk: () -> Unit = {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:0120000000")
        }
        context.startActivity(intent)
    }
    // rememberSaveable keeps the dialog open across configuration changes such as rotation, which
    // plain remember would not do.
    var showConfirmDialog by rememberSaveable {
        mutableStateOf(false)
    }
    Column(Modifier.fillMaxWidth()) {
        RSText(
            stringResource(id = R.string.customer_desk),
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(7.dp))
        RSText(
            stringResource(id = R.string.customer_desk_form_description),
            fontSize = 12.sp,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(5.dp))
        // Tapping this button only raises the dialog flag and never dials directly.
        RSButton(text = { RSText(stringResource(id = R.string.questionnaire)) },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 29.dp)
                .fillMaxWidth(),
            onClick = { showConfirmDialog = true })

    }
    // The dialog is composed outside the Column, so it does not affect the column's layout.
    if (showConfirmDialog) {
        RSConfirmDialog(
            message = { RSText(stringResource(id = R.string.confirm_call)) },
        ) {
            // Both dialog buttons use weight 1f, so they share the available width equally.
            RSButton(
                onClick = { showConfirmDialog = false },
                modifier = Modifier.weight(1f),
                style = RSButtonStyle.Secondary,
                text = { RSText(stringResource(id = R.string.back)) }
            )
            // The flag is cleared before the dialer is launched, so the dialog is already
            // dismissed when the user comes back from the dialer.
            RSButton(
                onClick = {
                    showConfirmDialog = false
                    onCallCustomerDesk()
                },
                modifier = Modifier.weight(1f),
                style = RSButtonStyle.Primary,
                text = { RSText(stringResource(id = R.string.call)) })
        }
    }
}
