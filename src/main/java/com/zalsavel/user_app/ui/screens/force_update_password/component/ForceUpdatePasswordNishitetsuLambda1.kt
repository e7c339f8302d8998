package com.zalsavel.user_app.ui.screens.force_update_password.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.TextUnitKt

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSTextKt
import com.zalsavel.user_app.ui.components.RSTextStyle

import kotlin.jvm.internal.Lambda

/**
 * Row content showing the "next" label; it ignores rowScope and reads no state, so one shared
 * instance serves every caller.
 */
internal object ForceUpdatePasswordNishitetsuLambda1 : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when the composer reports the inputs as unchanged
        if ((changed and 0x51) != 16 || !composer.skipping) {
            // Trace start and end are paired; removing either one leaves a trace section
            // unbalanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -847573157,
                    changed,
                    -1,
                    "com.zalsavel.user_app.ui.screens.force_update_password.component.ComposableSingletons${'$'}ForceUpdatePasswordNishitetsuKt.lambda-1.<anonymous> (ForceUpdatePasswordNishitetsu.kt:161)"
                )
            }
            // The text comes from stringResource, so it follows the current locale, at a fixed 15
            // sp in the Secondary style.
            RSTextKt.RSText_VevY8d0(
                StringResources_androidKt.stringResource(
                    R.string.next,
                    composer,
                    0
                ),
                null,
                TextUnitKt.getSp(15),
                0L,
                null,
                null,
                0,
                0,
                RSTextStyle.Secondary,
                null,
                null,
                0L,
                false,
                null,
                composer,
                (RSTextStyle.Secondary.`$stable` shl 24) or 0x180,
                0,
                16122
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // The skipped branch must still close the group so the composer stays in step.
            composer.skipToGroupEnd()
        }
    }
}
