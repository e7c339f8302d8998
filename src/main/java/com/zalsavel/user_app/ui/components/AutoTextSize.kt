/*
 * Shows text that shrinks its font until it fits. The font size is kept as state and starts at the
 * maximum. After each layout, the text layout callback checks for overflow and lowers the size.
 * The lower size causes another layout, and this repeats until the text fits or the size reaches
 * the minimum.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun AutoResizeText(
    text: String,
    modifier: Modifier = Modifier,
    style: RSTextStyle = RSTextStyle.Primary,
    maxFontSize: TextUnit = 18.sp,
    minFontSize: TextUnit = 8.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start
) {
    // Keyed on text and maxFontSize, so the size starts again from the maximum when either changes.
    var fontSize by remember(text, maxFontSize) { mutableStateOf(maxFontSize) }
    var containerWidth by remember { mutableStateOf(0) }

    // If the text still overflows at minFontSize, the Ellipsis overflow setting cuts it off within
    // maxLines.
    RSText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { size -> containerWidth = size.width },
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = style,
        onTextLayout = { result ->
            // Shrink by 1sp per layout pass while the text overflows, down to minFontSize
            if (result.hasVisualOverflow && fontSize > minFontSize) {
                // Each new fontSize value brings another layout and another callback. With the
                // defaults, the size goes 18, 17, and so on down to 8, which is at most ten steps.
                fontSize = (fontSize.value - 1).sp
            }
        }
    )
}
