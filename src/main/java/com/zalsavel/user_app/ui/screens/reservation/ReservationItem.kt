/*
 * Draws a tappable reservation card: a background image filling the card's width, with a title
 * string laid over its lower-left corner. Both the image and the text come from resource ids
 * supplied by the caller, and the caller can resize the title or restyle its placement.
 */
package com.zalsavel.user_app.ui.screens.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

@Composable
fun ReservationItem(
    modifier: Modifier = Modifier,
    labelModifier: Modifier? = null,
    fontSize: TextUnit = 20.sp,
    titleRes: Int,
    backgroundRes: Int,
    onClick: () -> Unit,
) {
    // The card applies full width, a 4 dp rounded clip and the click handler first, and only then
    // appends the caller's modifier, so that modifier adds to these settings rather than replacing
    // them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .noRippleClickable { onClick() }
            .then(modifier)
    ) {
        // The image keeps its aspect ratio while spanning the width, so it largely sets the card's
        // height. A null description marks it as decorative for accessibility.
        Image(
            painter = painterResource(id = backgroundRes),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )
        // A non-null labelModifier replaces the whole default chain, so a caller who passes one
        // also loses the full width, the 24 by 25 dp padding and the bottom-start alignment.
        RSText(
            text = stringResource(id = titleRes),
            modifier = labelModifier ?: Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 25.dp)
                .align(Alignment.BottomStart),
            style = RSTextStyle.Secondary,
            fontSize = fontSize
        )
    }
}
