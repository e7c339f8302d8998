/*
 * Holds two shared row-scoped composable lambdas, each built once at class initialization from the
 * singleton of WelcomeCardSeagaiaLambda1 or WelcomeCardSeagaiaLambda2 and exposed through its own
 * getter. Callers get the same instance on every call, so no lambda is allocated per composition.
 */
package com.zalsavel.user_app.ui.screens.home.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$WelcomeCardSeagaiaKt {
    public static final ComposableSingletons$WelcomeCardSeagaiaKt INSTANCE = new ComposableSingletons$WelcomeCardSeagaiaKt();

    /**
     * Function3 takes the RowScope, the Composer and the int change flags, matching the typed
     * invoke of the wrapped lambda; the key equals the one that lambda traces with.
     */
    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1628126132, false, WelcomeCardSeagaiaLambda1.INSTANCE);

    public static Function3<RowScope, Composer, Integer, Unit> lambda_2 = (Function3) ComposableLambdaKt.composableLambdaInstance(1892006811, false, WelcomeCardSeagaiaLambda2.INSTANCE);

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$app_miyako_prodRelease() {
        return lambda_1;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_2$app_miyako_prodRelease() {
        return lambda_2;
    }
}
