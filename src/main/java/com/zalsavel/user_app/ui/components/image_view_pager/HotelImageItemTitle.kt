/*
 * Draws a full-width, 29dp white title bar that calls onClick on tap with no ripple. It shows one
 * line of text and, when showDirectIcon is true, a small tinted share icon after it. The bar
 * stores its own laid-out width in remembered state, and the text's maximum width is worked out
 * from that value. So the text is capped by the real width only after the first layout pass
 * reports a size.
 */
package com.zalsavel.user_app.ui.components.image_view_pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

@Composable
fun HotelImageItemTitle(
    title: String,
    showDirectIcon: Boolean,
    onClick: () -> Unit
) {
    val density = LocalDensity.current
    // Starts at 0.dp before any layout; writing it from the position callback recomposes the bar
    // with the measured width.
    var itemWidth by remember { mutableStateOf(0.dp) }
    Box(
        Modifier
            .fillMaxWidth()
            .height(29.dp)
            .background(color = Color.White)
            .noRippleClickable(onClick)
            .padding(horizontal = 16.dp)
            .onGloballyPositioned {
                // Placed after the padding, so the reported width leaves out the 16dp on each
                // side: a 360dp-wide bar gives 328dp here and a 304dp cap on the title.
                itemWidth = with(density) { it.size.width.toDp() }
            }, contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RSText(
                text = title,
                // Leaves room for the icon and the row spacing
                modifier = Modifier
                    .widthIn(
                        max = itemWidth - 12.dp - 12.dp
                    ),
                fontSize = 12.sp,
                lineHeight = 16.sp,
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = RSTextStyle.Primary,
            )
            // When this is false, the title still keeps the same 24dp reserve, so its cap does not
            // widen when the icon is hidden.
            if (showDirectIcon)
                Icon(
                    painter = painterResource(id = R.drawable.share_ic),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colorResource(id = R.color.primary)
                )
        }
    }
}
