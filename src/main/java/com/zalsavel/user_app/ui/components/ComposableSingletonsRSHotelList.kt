/*
 * Holds one lazy list item content, built once in an object, that draws nothing but vertical
 * space.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsRSHotelListKt {
    /**
     * Takes 30 dp of height and draws nothing, so it acts as a gap inside a lazy list.
     */
    val `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(30.dp))
    }
}
