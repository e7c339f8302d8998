/*
 * Holds two composable lambdas built once on first access of the object: an empty block taking a
 * BoxScope, and a block that shows RSScreenWithBackground.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRSScreenWithBackgroundKt {
    // Empty background content
    internal val lambda_1: @Composable (BoxScope) -> Unit =
        composableLambdaInstance(
            -1932103560,
            false, @Composable { _: BoxScope ->
            }) as @Composable (BoxScope) -> Unit

    internal val lambda_2: @Composable (() -> Unit) = composableLambdaInstance(
        -1332105039, false, @Composable {
            // Passing an empty trailing lambda means the screen gets no content of its own.
            RSScreenWithBackground { }
        }) as @Composable (() -> Unit)
}
