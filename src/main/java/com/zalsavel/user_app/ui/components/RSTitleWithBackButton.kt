/*
 * Draws a full-width header with a centered title and an optional round back icon in the top-left
 * corner, both stacked in one Box so they can overlap.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R

@Composable
fun RSTitleWithBackButton(
    title: String,
    showBackButton: Boolean = true,
    fontSize: TextUnit = 19.sp,
    lineHeight: TextUnit? = null,
    onBackClick: () -> Unit = {},
) {
    // The TopStart content alignment has no effect here, because both children set their own
    // align.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // With showBackButton false, onBackClick is never invoked.
        if (showBackButton) {
            RSRoundedButtonIcon(
                icon = painterResource(R.drawable.back_ic),
                modifier = Modifier.align(Alignment.TopStart),
                onClick = { onBackClick() }
            )
        }
        // The 60dp padding stays on both sides even when the back button is hidden, so the title
        // stays centered either way. A null lineHeight falls back to 19sp, the same as the default
        // fontSize.
        RSText(
            text = title,
            modifier = Modifier
                .padding(horizontal = 60.dp)
                .fillMaxWidth()
                .align(Alignment.Center),
            fontSize = fontSize,
            lineHeight = lineHeight ?: 19.sp,
            textAlign = TextAlign.Center
        )
    }
}
