/*
 * Draws a full-width tappable card: a fixed-height row with rounded corners in the app's primary
 * color, holding a drawable icon, a 31 dp gap and a label from a string resource. The caller
 * supplies the icon, label and click handler, and height and font size have defaults.
 */
package com.zalsavel.user_app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R

@Composable
fun CheckInAndCheckOutButton(
    modifier: Modifier = Modifier,
    height: Dp = 117.dp,
    fontSize: TextUnit = 16.sp,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: () -> Unit,
) {
    // Order matters here: clip comes before background so the fill is rounded, and clickable comes
    // before padding so taps land anywhere on the card. The caller's modifier is chained last with
    // then, so it acts inside the padding and does not replace these defaults.
    Row(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.primary))
            .clickable(onClick = onClick)
            .padding(
                start = 31.dp,
                top = 26.dp,
                end = 31.dp,
                bottom = 29.dp
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified keeps the drawable's own colors instead of tinting it, and the null
        // content description leaves the label text to describe the card.
        Icon(
            painterResource(icon), null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(31.dp))
        RSText(stringResource(title), fontSize = fontSize, style = RSTextStyle.Secondary)
    }
}
