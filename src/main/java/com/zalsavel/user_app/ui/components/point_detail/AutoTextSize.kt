/*
 * Fits text into the available width by rendering it through RSText and lowering the font size
 * whenever layout reports overflow. Each lowered size is written to remembered state, which
 * recomposes and lays the text out again, so the size settles over several frames rather than in
 * one pass.
 */
package com.zalsavel.user_app.ui.components.point_detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Auto-resizing text composable.
 * Shrinks the font by 1sp each time the laid-out text overflows, down to minFontSize.
 */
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
    // Keyed on text and maxFontSize, so the size starts again from maxFontSize when either
    // changes.
    var fontSize by remember(text, maxFontSize) { mutableStateOf(maxFontSize) }
    var containerWidth by remember { mutableStateOf(0) }

    // Each shrink triggers a new layout and another onTextLayout call. Text that overflows at 18,
    // 17 and 16sp settles at 15sp after three extra passes.
    RSText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                containerWidth = size.width
            },
        fontSize = fontSize,
        style = style, // Use the passed style
        textAlign = textAlign,
        fontWeight = fontWeight,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { result ->
            if (result.hasVisualOverflow) {
                // This guard ends the loop. If the text still overflows at the minimum, the
                // Ellipsis overflow truncates it.
                if (fontSize > minFontSize) {
                    // A step can pass below the minimum when the two sizes are not whole numbers
                    // apart. With a 8.5sp minimum, 9sp passes the check and drops to 8sp.
                    fontSize = (fontSize.value - 1).sp
                }
            }
        }
    )
}
