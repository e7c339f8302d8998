package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal object `ComposableSingletons$UsePointPaymentScreenKt` {
    // "Next" label shown inside the RSButton content slot.
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1093185501, false, { rowScope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.getSkipping()) {
            // When the changed flags show nothing new and the composer is skipping, the previous
            // output is kept and the text is not emitted again.
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (isTraceInProgress()) {
            // Each traceEventStart here must be matched by the traceEventEnd below, or the trace
            // sections will not balance.
            traceEventStart(-1093185501, changed, -1, "com.zalsavel.user_app.ui.screens.use_point_payment.ComposableSingletons\$UsePointPaymentScreenKt.lambda-1.<anonymous> (UsePointPaymentScreen.kt:440)")
        }
        // The label fills the row width so that centred text sits in the middle of the button.
        RSText(stringResource(R.string.next, composer, 0), Modifier.fillMaxWidth(), 15.sp, 0L, TextAlign.Center, null, 0, 0, RSTextStyle.Secondary, null, null, 0L, false, null, composer, (RSTextStyle.Secondary.`$stable` shl 24) or 0x1b0, 0, 16104)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }) as Function3<RowScope, Composer, Int, Unit>
}
