/*
 * Draws an indeterminate circular spinner centered in a box that fills the available space.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RSLoadingView(
    modifier: Modifier = Modifier,
) {
    // fillMaxSize comes before the caller's modifier, so the box takes the full space and any
    // caller padding applies inside it.
    Box(
        modifier = Modifier.fillMaxSize().then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The spinner is 20% of the box width and square, so a box 1000 wide gives a 200 by 200
        // spinner.
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth(0.2f)
                .aspectRatio(1f)
                .align(Alignment.Center)
        )
    }
}
