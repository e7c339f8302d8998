/*
 * Shows a coupon's target hotels or stores in a modal dialog, with a close button below the card.
 * The coupon's parentFacilities go to CouponTargetAndStoreList, and the caller's onClose is used
 * both as the dismiss request and as the button action. The dialog closes only when the caller
 * stops composing it in response to onClose.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.CenterImage
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

import org.openapitools.client.models.Coupon

@Composable
fun CouponTargetsAndStoresDialog(
    coupon: Coupon,
    style: RSTextStyle = RSTextStyle.Primary,
    onClose: () -> Unit
) {
    // Back press and outside taps are both turned off, so the close button is the only way to
    // leave the dialog. With usePlatformDefaultWidth off, fillMaxSize below can span the whole
    // window instead of the narrower platform dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The outer column fills the window and centres the card and button vertically as one
        // group.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 14.dp, end = 14.dp, top = 12.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            // The card takes half of the height left after the outer padding. It clips before
            // painting the background so the rounded corners show, and the padding comes after the
            // background so the inset stays inside the coloured area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
                    .clip(shape = RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.primary_bg))
                    .padding(horizontal = 21.dp, vertical = 28.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The style parameter only affects this title.
                RSText(
                    text = stringResource(R.string.target_hotel_or_store),
                    style = style,
                    fontSize = 16.sp,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(15.dp))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.divider)
                )
                Spacer(modifier = Modifier.height(11.dp))
                // A null parentFacilities becomes an empty list, so the list composable is still
                // shown, just with nothing in it.
                CouponTargetAndStoreList(
                    parents = coupon.parentFacilities
                        ?: listOf()
                )
            }
            Spacer(modifier = Modifier.height(20.dp))

            // Transparent is passed as the button's container colour, so only the close icon is
            // visible.
            Button(
                onClick = onClose,
                colors = ButtonDefaults.buttonColors(
                    Color.Transparent
                ),
                contentPadding = PaddingValues(horizontal = 10.dp),
                content = {
                    CenterImage(
                        path = R.drawable.icon_close,
                        contentDescription = "close",
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .size(40.dp)
                    )
                },
            )
        }
    }
}
