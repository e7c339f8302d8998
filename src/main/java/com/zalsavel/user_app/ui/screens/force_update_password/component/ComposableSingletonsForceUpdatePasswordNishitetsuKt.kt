package com.zalsavel.user_app.ui.screens.force_update_password.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Created once and reused on every recomposition.
 */
internal object ComposableSingletonsForceUpdatePasswordNishitetsuKt {
    // Cached composable content for the "next" button label
    @JvmField val lambda1: @Composable RowScope.() -> Unit = ForceUpdatePasswordNishitetsuLambda1
}
