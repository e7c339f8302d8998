/*
 * Draws a wide header: the image at hotelBanner fills a box whose height is its width divided by
 * 1.9, a transparent-to-black gradient covers its lower part, and two lines of text sit at its
 * bottom-left. The Box stacks its children in the order they are declared, so the gradient lies
 * over the image and the text lies over both.
 */
package com.zalsavel.user_app.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun RSDetailScreenBanner(@StringRes titleRes: Int, hotelTitle: String, hotelBanner: String) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.9f)
    ) {
        // hotelBanner goes to Coil as the request data; the null contentDescription leaves the
        // image without an accessibility label.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(hotelBanner)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // The top padding keeps the gradient out of the top 66dp, and it fades from clear to solid
        // black at the bottom edge; on a 380dp-wide box (200dp tall) it covers the lower 134dp.
        Box(
            modifier = Modifier
                .padding(top = 66.dp)
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0f),
                            Color.Black,
                        )
                    )
                )
        )
        // Aligned to the bottom of the Box, with each text filling the width after 14dp of start
        // padding, so both lines start at the left.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            RSText(
                text = stringResource(titleRes),
                fontSize = 14.sp,
                fontStyle = RSTextStyle.Secondary, modifier = Modifier
                    .padding(start = 14.dp)
                    .fillMaxWidth()
            )
            // The 25dp bottom padding lifts the hotel title off the lower edge, and the titleRes
            // label sits directly above it.
            RSText(
                text = hotelTitle,
                fontSize = 27.sp,
                fontStyle = RSTextStyle.Secondary, modifier = Modifier
                    .padding(start = 14.dp, bottom = 25.dp)
                    .fillMaxWidth()
            )
        }
    }
}
