/*
 * Holds one shared composable lambda that takes PaddingValues, ignores them and draws nothing.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

@Suppress("ktlint")
object ComposableSingletonsCheckingBookingBottomSheetKt {
    internal val lambda1: @Composable (PaddingValues) -> Unit = {
    }
}
