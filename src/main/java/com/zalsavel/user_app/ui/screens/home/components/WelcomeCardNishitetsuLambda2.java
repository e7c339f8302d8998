/*
 * Emits the content of a row-scoped slot: the official_website_reservation_list string drawn
 * through AutoResizeText at 15 sp with centered alignment. The typed invoke draws it, and the
 * Object bridge only casts and unboxes its arguments before delegating.
 */
package com.zalsavel.user_app.ui.screens.home.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;
import com.zalsavel.user_app.R;
import com.zalsavel.user_app.ui.components.point_detail.AutoTextSizeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class WelcomeCardNishitetsuLambda2 extends Lambda implements Function3 {
    public static final WelcomeCardNishitetsuLambda2 INSTANCE = new WelcomeCardNishitetsuLambda2();

    WelcomeCardNishitetsuLambda2() {
        super(3);
    }

    public final void invoke(RowScope buttonScope, Composer composer, int i) {
        // The body runs unless (i & 81) equals 16 while the composer is skipping; i = 16 with
        // skipping on gives 16 and jumps to skipToGroupEnd, while i = 0 gives 0 and the text is
        // drawn.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(487012526, i, -1, "com.zalsavel.user_app.ui.screens.home.components.ComposableSingletons$WelcomeCardNishitetsuKt.lambda-2.<anonymous> (WelcomeCardNishitetsu.kt:246)");
            }
            // Only the text, the 15 sp size and centered alignment are supplied; AutoResizeText
            // handles the rest.
            AutoTextSizeKt.AutoResizeText_8TBkJMU(StringResources_androidKt.stringResource(R.string.official_website_reservation_list, composer, 0), null, null, TextUnitKt.getSp(15), 0L, null, 0, TextAlign.Companion.getCenter_e0LSkKk(), composer, 3072, 118);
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
