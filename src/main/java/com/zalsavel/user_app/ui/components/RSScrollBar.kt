/*
 * Draws a gray scrollbar thumb along the right edge of the enclosing Box, sized and placed from a
 * ScrollState. A LaunchedEffect sets a remembered visibility flag from whether a scroll is in
 * progress, and AnimatedVisibility fades the Canvas in and out to match.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun BoxScope.RSScrollBar(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    isAlwaysShowScrollBar: Boolean = false,
    scrollBarWidth: Dp = 4.dp
) {
    var isVisible by remember { mutableStateOf(isAlwaysShowScrollBar) }

    // Either key changing restarts the effect and cancels any pending delay, so a scroll that
    // resumes within the 800 ms keeps the thumb shown.
    LaunchedEffect(isAlwaysShowScrollBar, scrollState.isScrollInProgress) {
        if (isAlwaysShowScrollBar) {
            isVisible = true
            return@LaunchedEffect
        }
        if (scrollState.isScrollInProgress) {
            isVisible = true
        } else {
            // 스크롤이 멈추고 0.8초 후에 사라지도록 딜레이 추가
            delay(800)
            isVisible = false
        }
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Canvas(
            modifier = modifier
                .align(Alignment.CenterEnd)
                .fillMaxSize(),
        ) {
            val scrollMaxValue: Float = scrollState.maxValue.toFloat()
            val canvasHeight: Float = size.height

            val scrollProgress: Float = scrollState.value.toFloat() / scrollMaxValue
            // Thumb height is the visible share of the content: with canvasHeight 1000 and
            // maxValue 3000, 1000 / 4000 * 1000 = 250 px.
            val scrollBarHeight: Float = canvasHeight / (scrollMaxValue + canvasHeight) * canvasHeight
            // The thumb moves only over the track left after its own height: at progress 0.5 in
            // that example, 0.5 * 750 = 375 px from the top.
            val scrollBarOffsetY = scrollProgress * (canvasHeight - scrollBarHeight)

            // Subtracting the width in pixels from the canvas width keeps the thumb flush with the
            // right edge.
            drawRect(
                color = Color.Gray,
                topLeft = Offset(
                    x = size.width - scrollBarWidth.toPx(),
                    y = scrollBarOffsetY
                ),
                size = Size(
                    width = scrollBarWidth.toPx(),
                    height = scrollBarHeight
                ),
            )
        }
    }
}
