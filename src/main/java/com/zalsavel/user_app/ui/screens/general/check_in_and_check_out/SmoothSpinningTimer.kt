/*
 * Counts down using Compose frame timestamps rather than a timer. An effect keyed on tag measures
 * elapsed time on each frame and stores what is left in state, which recomposes the icon angle and
 * the m:ss text. At zero the loop ends and onFinished runs once for that tag.
 */
package com.zalsavel.user_app.ui.screens.general.check_in_and_check_out

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Button label that counts totalDurationMillis down: a loading icon turning once a second beside
 * the time left (m:ss), then completionMessage once the time is up, when onFinished is called.
 * The countdown restarts when tag changes.
 */
@Composable
fun SmoothSpinningTimer(
    totalDurationMillis: Long,
    tag: String,
    completionMessage: String,
    onFinished: () -> Unit
) {
    // Keyed on tag like the effect below, so a new tag restarts from the full duration.
    var remainingMillis by remember(tag) { mutableLongStateOf(totalDurationMillis) }
    LaunchedEffect(tag) {
        val startMillis = withFrameMillis { it }
        while (remainingMillis > 0) {
            // coerceAtLeast stops the value at 0, which ends the loop.
            remainingMillis = (totalDurationMillis - (withFrameMillis { it } - startMillis)).coerceAtLeast(0)
        }
        onFinished()
    }
    if (remainingMillis > 0) {
        // Rounds up, so 0:00 never appears while time is left; e.g. 1001 ms shows 0:02 and 1000 ms
        // shows 0:01.
        val seconds = (remainingMillis + 999) / 1000
        // The angle is elapsed ms modulo 1000 times 0.36°, one full turn per second; e.g. 250 ms
        // elapsed gives 90°.
        Image(
            painter = painterResource(R.drawable.ic_loading),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer { rotationZ = (totalDurationMillis - remainingMillis) % 1000 * 0.36f }
        )
        Spacer(modifier = Modifier.width(8.dp))
        RSText(text = "%d:%02d".format(seconds / 60, seconds % 60), fontWeight = FontWeight.Bold, style = RSTextStyle.Secondary)
    } else {
        RSText(text = completionMessage, fontWeight = FontWeight.Bold, style = RSTextStyle.Secondary)
    }
}
