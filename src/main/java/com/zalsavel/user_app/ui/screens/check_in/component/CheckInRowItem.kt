/*
 * Lays out one label/value line: two 14sp normal-style texts side by side with a fixed gap between
 * them. The left text takes the narrower share of the width and the right text the wider share.
 * The caller's modifier is added after fillMaxWidth.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun CheckInRowItem(leftText : String,rightText : String,modifier: Modifier){
    // The caller's modifier is chained after fillMaxWidth, so padding it adds applies inside the
    // full width instead of replacing it. Top alignment keeps the shorter text level with the
    // first line of the longer one when either wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights split the width left after the 14dp spacer: a 300dp row gives the left text 114.4dp
        // and the right text 171.6dp.
        RSText(
            text = leftText,
            modifier = Modifier.weight(0.4f),
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            style = RSTextStyle.Normal,
        )
        // This gap is outside the weights, so it is taken from the width before the two texts
        // share the rest.
        Spacer(modifier = Modifier.width(14.dp))
        // The right text shares the style and alignment of the left, so a wrapped value stays
        // start-aligned within its own column.
        RSText(
            text = rightText,
            modifier = Modifier.weight(0.6f),
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            style = RSTextStyle.Normal,
        )
    }
}
