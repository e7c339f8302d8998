package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$RSDatePickerFieldKt` {
    /**
     * The first argument is the group key and must stay distinct from lambda-2's. false marks the
     * lambda untracked, so one shared instance serves every caller.
     */
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -370235578,
            false,
            `ComposableSingletons$RSDatePickerFieldKt$1`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    val `lambda-2`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -634883068,
            false,
            `ComposableSingletons$RSDatePickerFieldKt$2`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>
}
