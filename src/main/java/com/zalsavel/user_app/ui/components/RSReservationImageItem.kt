/*
 * Draws a clickable reservation card with a background image scaled to the card's width, a dark
 * vertical gradient over it, and a one-line title with a share icon pinned to the bottom-left.
 * Both composables record their laid-out size through onGloballyPositioned into remembered state.
 * Those sizes then shape the gradient and cap the title's width. On the first frame the stored
 * sizes are still zero, and the state write triggers a recomposition that applies the measured
 * values.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

/**
 * The caller's modifier is chained after the padding, aspect ratio and click handler, so it acts
 * on the padded inner area. The aspect ratio is applied after the padding, so a 340dp-wide inner
 * area gets a 200dp height.
 */
@Composable
fun RSReservationImageItem(
    modifier: Modifier = Modifier,
    titleRes: Int,
    backgroundColorRes: Color = Color.Transparent,
    backgroundRes: Int,
    onClick: () -> Unit
) {
    // Holds the image's laid-out pixel size, starting at IntSize.Zero until the first layout pass
    // reports it.
    val imageHeight = remember { mutableStateOf(IntSize.Zero) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColorRes)
            .clip(RoundedCornerShape(4.dp))
            .padding(start = 37.dp, end = 37.dp, top = 50.dp, bottom = 21.dp)
            .aspectRatio(1.7f)
            .noRippleClickable(onClick)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // With FillWidth the image's height follows its own proportions, and the measured height
        // sets the gradient's span. For example, a 300px-tall image gives a gradient that starts
        // transparent at 100px and reaches 70% black at 300px.
        Image(
            painter = painterResource(backgroundRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .onGloballyPositioned { imageHeight.value = it.size },
            contentScale = ContentScale.FillWidth
        )

        // Darkening gradient over the lower two thirds of the image
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(4.dp))
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f)),
                        startY = imageHeight.value.height.toFloat() / 3,
                        endY = imageHeight.value.height.toFloat()
                    )
                )
        )

        // Pins the title to the bottom-left corner of the padded card, where the gradient is
        // darkest.
        Box(
            modifier = Modifier.align(Alignment.BottomStart)
        ) {
            RSReservationTitleLink(
                title = stringResource(titleRes)
            )
        }
    }
}


@Composable
fun RSReservationTitleLink(
    title: String
) {
    val density = LocalDensity.current
    // Holds the box's laid-out width converted to dp. It starts at 0.dp and is updated after each
    // layout.
    val itemWidth = remember { mutableStateOf(0.dp) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(29.dp)
            .padding(vertical = 6.dp, horizontal = 10.dp)
            .onGloballyPositioned { itemWidth.value = with(density) { it.size.width.toDp() } },
        contentAlignment = Alignment.BottomStart
    ) {
        // If the measured width is 300dp, the title is capped at 283dp. That leaves 12dp for the
        // icon and 5dp for the row spacing.
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RSText(
                text = title,
                fontSize = 12.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Start,
                maxLines = 1,
                textStyle = RSTextStyle.Secondary,
                // Leaves room for the share icon and the spacing before it
                modifier = Modifier.widthIn(max = itemWidth.value - 12.dp - 5.dp)
            )
            // Its 12dp size must match the 12dp subtracted from the title's maximum width above.
            Icon(
                painter = painterResource(R.drawable.share_ic),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = colorResource(R.color.secondary)
            )
        }
    }
}
