/*
 * Holds one shared composable lambda, built once during static initialization from the
 * WelcomeCardNanseiLambda1 singleton, so each call to the getter returns the same object and
 * nothing is allocated per composition.
 */
package com.zalsavel.user_app.ui.screens.home.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$WelcomeCardNanseiKt {
    public static final ComposableSingletons$WelcomeCardNanseiKt INSTANCE = new ComposableSingletons$WelcomeCardNanseiKt();

    /**
     * The key given here is the same value WelcomeCardNanseiLambda1 passes to traceEventStart.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1108561054, false, WelcomeCardNanseiLambda1.INSTANCE);

    public final Function2<Composer, Integer, Unit> getLambda_1$app_miyako_prodRelease() {
        return lambda_1;
    }
}
