/*
 * Applies a Material 3 light colour scheme around Compose content. Only the primary and secondary
 * container slots are set, all from one app colour resource; every other slot keeps the library's
 * light defaults.
 */
package com.zalsavel.user_app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.zalsavel.user_app.R

@Composable
fun ResortCloudUserAppTheme(content: @Composable () -> Unit) {
    // The secondary container is the primary colour at 30% opacity, and full primary serves as the
    // content colour drawn on it.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(id = R.color.primary),
            secondaryContainer = colorResource(id = R.color.primary).copy(alpha = 0.3f),
            onSecondaryContainer = colorResource(id = R.color.primary),
        ),
        content = content
    )
}
