/*
 * Holds two shared row-scoped composable lambdas, each built once at class initialization from the
 * singleton of WelcomeCardNishitetsuLambda1 or WelcomeCardNishitetsuLambda2 and exposed through
 * its own getter. Callers get the same instance on every call, so no lambda is allocated per
 * composition.
 */
package com.zalsavel.user_app.ui.screens.home.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$WelcomeCardNishitetsuKt {
    public static final ComposableSingletons$WelcomeCardNishitetsuKt INSTANCE = new ComposableSingletons$WelcomeCardNishitetsuKt();

    /**
     * Function3 takes the RowScope, the Composer and the int change flags, matching the typed
     * invoke of the wrapped lambda; the key equals the one that lambda traces with.
     */
    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-296683657, false, WelcomeCardNishitetsuLambda1.INSTANCE);

    public static Function3<RowScope, Composer, Integer, Unit> lambda_2 = (Function3) ComposableLambdaKt.composableLambdaInstance(487012526, false, WelcomeCardNishitetsuLambda2.INSTANCE);

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$app_miyako_prodRelease() {
        return lambda_1;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_2$app_miyako_prodRelease() {
        return lambda_2;
    }
}
