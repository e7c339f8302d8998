/*
 * Makes a Primary-style RSText tappable by adding clickable to the caller's modifier, with
 * optional underline decoration.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration

/**
 * Text that acts as a link button, underlined when drawUnderLine is set.
 */
@Composable
fun RSTextButton(
    title: String,
    modifier: Modifier = Modifier,
    drawUnderLine: Boolean = false,
    onClick: () -> Unit,
) {
    // A null textDecoration leaves the text without any line.
    RSText(
        text = title,
        modifier = modifier.clickable(onClick = onClick),
        style = RSTextStyle.Primary,
        textDecoration = if (drawUnderLine) TextDecoration.Underline else null,
    )
}
