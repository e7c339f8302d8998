/*
 * Shows a full-window dialog that explains where a card's security code is: a rounded panel with a
 * title, explanatory text and an optional card image, and a close button below it. The caller
 * shows the dialog by composing this function and hides it by no longer composing it once onClose
 * fires. Back presses and outside taps are turned off, so the close button is the only way to
 * dismiss it.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.extentions.getDrawableResource

@Composable
fun DialogWhatSecurityCode(
    onClose: () -> Unit,
) {
    // The context is needed only to look up the card image by its resource name further down.
    val context = LocalContext.current
    // usePlatformDefaultWidth = false lets the content use the whole window width instead of the
    // platform's narrower dialog width. onDismissRequest still forwards to onClose, but with back
    // press and outside taps disabled those gestures will not call it.
    Dialog(
        onDismissRequest = {
            onClose()
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
    ) {
        // The outer column fills the window and centres the panel and the close button vertically
        // as one group, with margins from the screen edges.
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 14.dp, top = 12.dp,end = 14.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters here: clip comes before background so the colour fill gets
            // rounded corners, and the padding comes after background so the content sits inset
            // inside the coloured area.
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.primary_bg))
                    .padding(horizontal = 14.dp, vertical = 50.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RSText(
                    text = stringResource(R.string.security_code),
                    fontSize = 22.sp,
                    rsTextStyle = RSTextStyle.Primary
                )
                Spacer(modifier = Modifier.height(20.dp))
                Box (
                    modifier = Modifier.padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    RSText(
                        text = stringResource(R.string.back_security_code),
                        lineHeight = 28.sp,
                        rsTextStyle = RSTextStyle.Normal
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
                // The drawable is resolved by name at runtime, and the result is nullable. If no
                // id comes back, the image is left out and the panel shows only the title and
                // text.
                val drawBackSecurityCode = "card_security_code".getDrawableResource(context)
                // painterResource is a composable call, which is allowed inside let because let is
                // inline.
                drawBackSecurityCode?.let { painterResource(id = it) }?.let {
                    Image(
                        painter = it,
                        contentDescription = null
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
            // A transparent container leaves only the icon visible. The icon is tinted with the
            // panel's background colour, so it matches the panel.
            Button(
                onClick = {
                    onClose()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(horizontal = 10.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = colorResource(R.color.primary_bg)
                )
            }
        }
    }
}
