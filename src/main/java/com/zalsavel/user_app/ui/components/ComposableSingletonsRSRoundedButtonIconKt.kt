/*
 * Keeps one composable lambda whose block emits nothing, built once on first access of the object
 * and marked as untracked.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRSRoundedButtonIconKt {
    internal val lambda_1: @Composable (() -> Unit) = composableLambdaInstance(
        /* key = */ 708541555,
        /* tracked = */ false,
        /* block = */ @Composable {
        }) as @Composable (() -> Unit)
}
