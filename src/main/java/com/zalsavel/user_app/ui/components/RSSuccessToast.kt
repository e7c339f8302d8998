/*
 * Shows a message beside a check icon in a rounded pill at the top centre of the enclosing Box,
 * fading in and out with the visible flag. The caller owns that flag: the toast only calls onClose
 * after the delay, and the caller must set visible to false for it to fade out.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.shadow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun BoxScope.RSSuccessToast(visible: Boolean, message: String, onClose: () -> Unit){


    // Closes the toast automatically three seconds after it becomes visible.
    LaunchedEffect(visible) {
        // The effect restarts on every change of visible, so a false value starts no timer, and
        // turning false before the delay ends cancels the pending onClose.
        if (!visible) return@LaunchedEffect
        delay(3000)
        withContext(Dispatchers.Main) {
            onClose()
        }
    }

    // Alignment.TopCenter can only be applied through the BoxScope receiver.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = Modifier.align(Alignment.TopCenter),
    ) {
        // Clipping comes before background, so the colour fills only the rounded shape, and the
        // final padding sits inside that colour.
        Box(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp, top = 80.dp)
                .shadow(
                    color = Color.Black.copy(alpha = 0.15f),
                    borderRadius = 27.dp,
                    blurRadius = 7.5.dp,
                    offsetY = 5.dp,
                    offsetX = 5.dp,
                )
                .clip(RoundedCornerShape(27.dp))
                .background(colorResource(R.color.secondary))
                .padding(horizontal = 18.dp, vertical = 10.dp),
        ) {

            Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.check_circle),
                    contentDescription = null,
                )
                RSText(message, fontSize = 13.sp)
            }
        }
    }
}
