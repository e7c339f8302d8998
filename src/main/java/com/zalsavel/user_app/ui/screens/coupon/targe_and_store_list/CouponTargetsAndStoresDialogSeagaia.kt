/*
 * Shows a coupon's parent facilities in a full-screen dialog, with a single button that closes it.
 * The caller keeps control of visibility: the dialog stays composed until the caller reacts to
 * onClose and stops calling this function.
 */
package com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalsavel.user_app.R
import org.openapitools.client.models.Coupon

@Composable
fun CouponTargetsAndStoresDialogSeagaia(
    coupon: Coupon, onClose: () -> Unit
) {
    // With back press and outside taps turned off, onDismissRequest is not triggered by those
    // gestures, so the button is the way out. Turning off usePlatformDefaultWidth lets the content
    // span the full screen width instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The outer column fills the dialog and centers the panel, spacer and button as one group,
        // so any leftover height is split above and below them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The panel takes 67% of the height left after the outer padding. Clipping before the
            // background makes the colour follow the rounded corners, and padding after it keeps
            // the list inset inside the coloured area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.67f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.primary_bg))
                    .padding(horizontal = 21.dp, vertical = 28.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null facility list becomes an empty list, so the list composable always
                // receives a non-null value.
                CouponTargetAndStoreList(coupon.parentFacilities ?: listOf())
            }
            Spacer(Modifier.height(20.dp))

            // A transparent container leaves only the label visible. Clicking calls the same
            // onClose passed as the dismiss callback.
            Button(
                onClick = onClose,
                contentPadding = PaddingValues(horizontal = 10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
            ) {
                Text(
                    text = stringResource(R.string.show_the_qr_code),
                    style = TextStyle(
                        color = colorResource(R.color.text_button_primary),
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center,
                    ),
                    modifier = Modifier
                        .padding(0.dp)
                        .sizeIn(minHeight = 20.dp),
                )
            }
        }
    }
}
