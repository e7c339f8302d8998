/*
 * Emits the content of a row-scoped slot: one text from the smart_check_in string at 15 sp. The
 * typed invoke draws it, and the Object bridge only casts and unboxes its arguments before
 * delegating.
 */
package com.zalsavel.user_app.ui.screens.home.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import com.zalsavel.user_app.R;
import com.zalsavel.user_app.ui.components.RSTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class WelcomeCardNishitetsuLambda1 extends Lambda implements Function3 {
    public static final WelcomeCardNishitetsuLambda1 INSTANCE = new WelcomeCardNishitetsuLambda1();

    WelcomeCardNishitetsuLambda1() {
        super(3);
    }

    public final void invoke(RowScope buttonScope, Composer composer, int i) {
        // The body runs unless (i & 81) equals 16 while the composer is skipping; i = 16 with
        // skipping on gives 16 & 81 = 16 and jumps to skipToGroupEnd, while i = 0 gives 0 and the
        // text is drawn.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-296683657, i, -1, "com.zalsavel.user_app.ui.screens.home.components.ComposableSingletons$WelcomeCardNishitetsuKt.lambda-1.<anonymous> (WelcomeCardNishitetsu.kt:216)");
            }
            // Only the string and the 15 sp size are given here; everything else is left for
            // RSText to decide.
            RSTextKt.RSText_VevY8d0(StringResources_androidKt.stringResource(R.string.smart_check_in, composer, 0), null, TextUnitKt.getSp(15), 0L, null, null, 0, 0, null, null, null, 0L, false, null, composer, 384, 0, 16378);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    /**
     * Casts the RowScope and Composer, unboxes the Number flags, runs the typed invoke and returns
     * Unit.
     */
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        invoke((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
