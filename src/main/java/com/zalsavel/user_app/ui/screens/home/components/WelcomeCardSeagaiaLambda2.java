/*
 * Emits the content of a row-scoped slot: the accommodation_reservation string drawn by RSText
 * with 15 sp and 18 sp values and centered alignment. The typed invoke draws it, and the Object
 * bridge only casts and unboxes its arguments before delegating.
 */
package com.zalsavel.user_app.ui.screens.home.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;
import com.zalsavel.user_app.R;
import com.zalsavel.user_app.ui.components.RSTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class WelcomeCardSeagaiaLambda2 extends Lambda implements Function3 {
    public static final WelcomeCardSeagaiaLambda2 INSTANCE = new WelcomeCardSeagaiaLambda2();

    WelcomeCardSeagaiaLambda2() {
        super(3);
    }

    public final void invoke(RowScope buttonScope, Composer composer, int i) {
        // The body runs unless (i & 81) equals 16 while the composer is skipping; i = 16 with
        // skipping on gives 16 and jumps to skipToGroupEnd, while i = 0 gives 0 and the text is
        // drawn.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1892006811, i, -1, "com.zalsavel.user_app.ui.screens.home.components.ComposableSingletons$WelcomeCardSeagaiaKt.lambda-2.<anonymous> (WelcomeCardSeagaia.kt:343)");
            }
            // Uses the same sizes, alignment and value 2 as the campaign label in
            // WelcomeCardSeagaiaLambda1, but passes no RSTextStyle.
            RSTextKt.RSText_VevY8d0(StringResources_androidKt.stringResource(R.string.accommodation_reservation, composer, 0), null, TextUnitKt.getSp(15), TextUnitKt.getSp(18), TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), null, 2, 0, null, null, null, 0L, false, null, composer, 1576320, 0, 16290);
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
