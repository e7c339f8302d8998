/*
 * Emits the content of a row-scoped slot: the friend_introduction_campaign string drawn by RSText
 * with 15 sp and 18 sp values, centered alignment and the Secondary text style. The typed invoke
 * draws it, and the Object bridge only casts and unboxes its arguments before delegating.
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
import com.zalsavel.user_app.ui.components.RSTextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class WelcomeCardSeagaiaLambda1 extends Lambda implements Function3 {
    public static final WelcomeCardSeagaiaLambda1 INSTANCE = new WelcomeCardSeagaiaLambda1();

    WelcomeCardSeagaiaLambda1() {
        super(3);
    }

    public final void invoke(RowScope buttonScope, Composer composer, int i) {
        // The body runs unless (i & 81) equals 16 while the composer is skipping; i = 16 with
        // skipping on gives 16 and jumps to skipToGroupEnd, while i = 0 gives 0 and the text is
        // drawn.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1628126132, i, -1, "com.zalsavel.user_app.ui.screens.home.components.ComposableSingletons$WelcomeCardSeagaiaKt.lambda-1.<anonymous> (WelcomeCardSeagaia.kt:304)");
            }
            // Matches the call in WelcomeCardSeagaiaLambda2 except for the string and the
            // Secondary style, which that one does not pass; the centered TextAlign is wrapped
            // with box_impl before being handed over.
            RSTextKt.RSText_VevY8d0(StringResources_androidKt.stringResource(R.string.friend_introduction_campaign, composer, 0), null, TextUnitKt.getSp(15), TextUnitKt.getSp(18), TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), null, 2, 0, RSTextStyle.Secondary.INSTANCE, null, null, 0L, false, null, composer, RSTextStyle.Secondary.$stable << 24 | 0x180d80, 0, 16034);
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
