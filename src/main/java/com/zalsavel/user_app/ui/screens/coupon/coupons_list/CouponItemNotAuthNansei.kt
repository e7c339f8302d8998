/*
 * Lays a centred login-required notice over the coupon background drawable, inside a full-width
 * Box with 16dp above it.
 */
package com.zalsavel.user_app.ui.screens.coupon.coupons_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Coupon card shown in place of the list when nobody is logged in: the coupon background of
 * CouponItemNansei with the log-in notice on it.
 */
@Composable
fun CouponItemNotAuthNansei() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
    ) {
        // aspectRatio(2.2f) sets the height from the width; for example, a 330dp width gives a
        // 150dp tall card. Both the image and the text are centred in that box.
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(ratio = 2.2f),
            contentAlignment = Alignment.Center
        ) {
            // FillWidth scales the drawable to the box's width. If its own ratio is not 2.2, the
            // image is taller or shorter than the box and stays centred.
            Image(
                painter = painterResource(id = R.drawable.coupon_item_bg),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth()
            )
            // 40dp of side padding keeps the centred, wrapping notice inside the card's drawn
            // edges.
            RSText(
                text = stringResource(id = R.string.login_required_description),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = RSTextStyle.Normal
            )
        }
    }
}
