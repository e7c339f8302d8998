/*
 * A clickable reservation card that layers a full-width background image, a darkening vertical
 * gradient and a localized label. The image writes its measured pixel size into remembered state,
 * and the gradient reads that height to place its stops. The gradient uses matchParentSize, so it
 * follows the box's bounds instead of helping to size it. Clicks go to onClick with no ripple.
 */
package com.zalsavel.user_app.ui.screens.reservation.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

@Composable
fun ReservationItemNishitetsu(
    modifier: Modifier = Modifier,
    labelModifier: Modifier? = null,
    fontSize: TextUnit = 20.sp,
    @StringRes titleRes: Int,
    @DrawableRes backgroundRes: Int,
    onClick: () -> Unit,
) {
    // Starts at zero, so on the first pass both gradient stops are 0. Once the image's layout
    // callback stores its real size, the card recomposes with the correct stops. For example, a
    // 300 px tall image gives a gradient running from 100 to 300.
    val parentSize = remember { mutableStateOf(IntSize.Zero) }
    // The caller's modifier is chained after fill width, clip and click, so it adds to these
    // defaults rather than replacing them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .noRippleClickable {
                onClick()
            }
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // No size modifier is set, and FillWidth scales the drawable to the width the box allows,
        // so the card's height follows the image's aspect ratio.
        Image(
            painter = painterResource(backgroundRes),
            contentDescription = null,
            modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    parentSize.value = layoutCoordinates.size
                },
            contentScale = ContentScale.FillWidth
        )
        // Darkening gradient over the lower part of the image so the label stays readable
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(4.dp))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(0.7f)
                        ), startY = (parentSize.value.height) / 3f, endY = (parentSize.value.height).toFloat()
                    ),
                )
        )
        // A non-null labelModifier replaces the whole default chain, including its padding and
        // bottom-start alignment.
        RSText(
            text = stringResource(titleRes),
            modifier = labelModifier ?: Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 25.dp)
                .align(Alignment.BottomStart),
            fontSize = fontSize,
            style = RSTextStyle.Secondary,
        )
    }
}
