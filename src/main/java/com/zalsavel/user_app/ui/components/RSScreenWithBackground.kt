package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

/**
 * Frame of a screen: the screen background, and the content in a Box at least as tall as the
 * screen, inside contentPadding. Only with isScrollable does the frame scroll the content itself;
 * screens that hold their own list or scroll leave it off. padding and paddingValues are the other
 * names callers give contentPadding; the first one set wins.
 */
@Composable
fun RSScreenWithBackground(
    isScrollable: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp),
    padding: PaddingValues? = null,
    paddingValues: PaddingValues? = null,
    content: @Composable BoxScope.() -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.primary_bg))
    ) {
        val scrollModifier = if (isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
        Box(
            modifier = scrollModifier
                .heightIn(min = if (constraints.hasBoundedHeight) maxHeight else 0.dp)
                .fillMaxWidth()
                .padding(padding ?: paddingValues ?: contentPadding),
            content = content
        )
    }
}
