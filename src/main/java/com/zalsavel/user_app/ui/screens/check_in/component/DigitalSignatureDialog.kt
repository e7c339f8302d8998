/*
 * Shows a full-width modal dialog that explains the digital signature step, with a centred title,
 * a divider, two text blocks, an example signature image and one OK button. Back press and outside
 * taps are turned off, so the OK button is the only way to act on it. Tapping OK calls onTapOK,
 * and the caller then removes the dialog from composition. The caller's screenHeight sets how tall
 * the example image is.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun DigitalSignatureDialog(
    screenHeight: Dp,
    onTapOK: () -> Unit,
) {
    // The empty onDismissRequest and both dismiss flags set to false keep the dialog open until
    // the caller stops composing it. With usePlatformDefaultWidth off, the card spans the whole
    // window width, less the 14dp padding.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Modifier order matters here. The 14dp horizontal padding comes before clip and
        // background, so it forms a transparent margin outside the rounded card. The 24dp padding
        // comes after them, so it insets the content inside the coloured card.
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(id = R.color.primary_bg))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Title
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                RSText(
                    text = stringResource(id = R.string.cin_40_dialog_title),
                    style = RSTextStyle.Normal,
                    fontSize = 20.sp,
                )
            }

            // Divider
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(id = R.color.divider),
            )

            // Content, example
            RSText(
                text = stringResource(id = R.string.cin_40_dialog_content),
                style = RSTextStyle.Normal,
            )
            RSText(
                text = stringResource(id = R.string.cin_40_dialog_entry_example),
                style = RSTextStyle.Normal,
            )
            // A classic ImageView is hosted because the image is loaded by resource id. The
            // factory sets the image when the view is created, and update sets it again on
            // recomposition and applies FIT_XY. FIT_XY stretches the image to the full box and
            // ignores its aspect ratio. For a screenHeight of 800dp, the box is 176dp tall.
            AndroidView(
                factory = { ctx ->
                    ImageView(ctx).apply {
                        setImageResource(R.drawable.image_signature_example)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight * 0.22f),
                update = {
                    it.setImageResource(R.drawable.image_signature_example)
                    it.scaleType = ImageView.ScaleType.FIT_XY
                },
            )

            // Button OK
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The button has a fixed size of 161dp by 43dp, and each tap calls onTapOK.
                    RSButton(
                        onClick = { onTapOK() },
                        style = RSButtonStyle.Primary,
                        modifier = Modifier.width(161.dp),
                        height = 43.dp,
                    ) {
                        // Unlike the other texts, this label is a literal and is not read from
                        // string resources.
                        RSText(
                            text = "OK",
                            style = RSTextStyle.Normal,
                        )
                    }
                }
            }
        }
    }
}
