/*
 * Provides three RowScope label lambdas. Each starts from RSTextStyle.Secondary and overrides the
 * size to 15sp and the weight to FontWeight.W900. Each is wrapped once with
 * composableLambdaInstance at load, so all callers share one instance. The first two fill the row
 * width so centering spans the row. The third has neither an icon nor a width modifier.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Uses its own seagaia string resource. The returned label below reuses the gift_points_returned
 * resource that the plain gift point buttons also use.
 */
internal val giftPointButtonsSeagaiaLambda1 = composableLambdaInstance(-210214356, false, @Composable fun RowScope.() {
    RSText(
        text = stringResource(R.string.seagaia_gift_points_received),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary,
        fontSize = 15.sp,
        fontWeight = FontWeight.W900,
    )
})

/**
 * Only the string resource separates this from the received label; the size and weight overrides
 * are repeated here rather than shared.
 */
internal val giftPointButtonsSeagaiaLambda2 = composableLambdaInstance(-371887467, false, @Composable fun RowScope.() {
    RSText(
        text = stringResource(R.string.gift_points_returned),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary,
        fontSize = 15.sp,
        fontWeight = FontWeight.W900,
    )
})

/**
 * Without fillMaxWidth the label measures to its own text width. Its horizontal position then
 * depends on the arrangement of the row that hosts it.
 */
internal val giftPointButtonsSeagaiaLambda3 = composableLambdaInstance(447319048, false, @Composable fun RowScope.() {
    RSText(
        text = stringResource(R.string.got_gift_points),
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary,
        fontSize = 15.sp,
        fontWeight = FontWeight.W900,
    )
})
