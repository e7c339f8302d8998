package com.zalsavel.user_app.ui.screens.force_update_password.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt

/**
 * Created once and reused on every recomposition; its key must match the trace key used in the
 * lambda.
 */
object `ComposableSingletons$ForceUpdatePasswordSeagaiaKt` {
    // Cached composable content for the "next" button label
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1771531053,
            false,
            ForceUpdatePasswordSeagaiaLambda1
        ) as Function3<RowScope, Composer, Int, Unit>
}
