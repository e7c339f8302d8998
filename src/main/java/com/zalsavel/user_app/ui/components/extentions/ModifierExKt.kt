package com.zalsavel.user_app.ui.components.extentions

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Clickable with no indication, so a tap shows no ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/**
 * Coloured drop shadow drawn behind the element: a rounded rectangle of the element's size,
 * moved by offsetX/offsetY and softened over blurRadius by layering rings that fade outwards.
 */
fun Modifier.shadow(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
): Modifier = drawBehind {
    val blur = blurRadius.toPx()
    val layers = if (blur > 0f) 8 else 1
    for (layer in 1..layers) {
        val grow = blur * layer / layers
        drawRoundRect(
            color = color.copy(alpha = color.alpha / layers),
            topLeft = Offset(offsetX.toPx() - grow, offsetY.toPx() - grow),
            size = Size(size.width + grow * 2, size.height + grow * 2),
            cornerRadius = CornerRadius(borderRadius.toPx() + grow),
        )
    }
}
