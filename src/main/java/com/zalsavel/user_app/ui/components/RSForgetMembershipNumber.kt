/*
 * Shows a help block for a forgotten membership number: a title, a customer desk description, its
 * available hours and a call button. The button does not dial; it only sets a saveable flag that
 * shows a confirm dialog. Cancel clears the flag, and Confirm clears it and then opens the phone
 * dialer, so dialing always needs two taps.
 */
package com.zalsavel.user_app.ui.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle

@Composable
fun RSForgetMembershipNumber() {
    // The context is read during composition so the Confirm click lambda can later start the
    // dialer activity with it.
    val context = LocalContext.current
    // rememberSaveable keeps the open dialog across configuration changes such as rotation, since
    // a Boolean can be saved into the instance state.
    var showConfirmDialog by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RSText(
            text = stringResource(R.string.forget_membership_number_title),
            lineHeight = 22.sp,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(7.dp))
        RSText(
            text = stringResource(R.string.customer_desk_description),
            fontSize = 13.sp,
            lineHeight = 22.sp,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(5.dp))
        RSText(
            text = stringResource(R.string.customer_desk_available_time),
            fontSize = 12.sp,
            lineHeight = 22.sp,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The click only raises the flag; the dial intent is sent only from the dialog's Confirm
        // button.
        RSButton(
            onClick = { showConfirmDialog = true },
            style = RSButtonStyle.Primary,
            contentPadding = PaddingValues(horizontal = 21.dp)
        ) {
            // LocalContentColor.current makes the label take the content color that the button
            // style provides, so Primary and Secondary buttons color their text correctly.
            RSText(stringResource(R.string.customer_desk_call), color = LocalContentColor.current)
            Spacer(Modifier.width(4.dp))
            // The icon is decorative, so a null description leaves the text label as the only
            // thing accessibility services read.
            Icon(Icons.AutoMirrored.Outlined.Send, contentDescription = null)
        }
    }

    // The dialog is emitted outside the Column and is composed only while the flag is true;
    // clearing the flag removes it on the next recomposition.
    if (showConfirmDialog)
        // Both buttons use weight(1f), so they split the dialog's button area equally.
        RSConfirmDialog(
            message = {
                RSText(
                    text = stringResource(R.string.customer_desk_call),
                    fontSize = 22.sp,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            button = {
                RSButton(
                    onClick = { showConfirmDialog = false },
                    style = RSButtonStyle.Secondary,
                    modifier = Modifier.weight(1f)
                ) {
                    RSText(stringResource(R.string.cancel), color = LocalContentColor.current)
                }
                RSButton(
                    onClick = {
                        showConfirmDialog = false
                        // Opens the dialer with the customer desk number pre-filled
                        context.startActivity(Intent(Intent.ACTION_DIAL).apply {
                            // ACTION_DIAL only fills in the number in the dialer and needs no call
                            // permission; the user still starts the call there.
                            data = Uri.parse("tel:0120000000")
                        })
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.weight(1f)
                ) {
                    RSText(stringResource(R.string.confirm), color = LocalContentColor.current)
                }
            }
        )
}
