/*
 * Wraps one drawable Image in a Box whose contentAlignment centres it. The Box's size comes only
 * from the caller's modifier, so with the default modifier it wraps the image.
 */
package com.zalsavel.user_app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * A drawable centred in the space the modifier gives it.
 */
@Composable
fun CenterImage(
    @DrawableRes path: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(painter = painterResource(id = path), contentDescription = contentDescription)
    }
}
