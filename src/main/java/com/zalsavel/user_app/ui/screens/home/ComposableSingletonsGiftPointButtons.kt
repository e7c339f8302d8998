/*
 * Holds three shared RowScope content lambdas. Each renders a label from a string resource in
 * RSTextStyle.Secondary. The third also places a tinted gift icon before its label. Top-level vals
 * are created once when the file loads, so every caller reuses the same lambda instance instead of
 * building one per composition. Callers must invoke them with a RowScope receiver, so they go into
 * Row-based content slots.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Filling the row width lets TextAlign.Center center the label across the whole row, not just
 * within the text's own measured width.
 */
internal val giftPointButtonsLambda1: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.gift_points_received),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary,
    )
}

/**
 * Same layout as giftPointButtonsLambda1; only the string resource differs.
 */
internal val giftPointButtonsLambda2: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.gift_points_returned),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary,
    )
}

/**
 * Wrapped with composableLambdaInstance under a fixed key with the tracked flag false, unlike the
 * two plain lambdas above.
 */
internal val giftPointButtonsLambda3 = composableLambdaInstance(-1614853766, false, @Composable fun RowScope.() {
    // A null contentDescription marks the icon as decorative, so accessibility services read only
    // the label beside it.
    Icon(
        painter = painterResource(R.drawable.gift_ic),
        tint = colorResource(R.color.secondary),
        contentDescription = null,
    )

    // The 13dp gap keeps the icon from touching the label.
    Spacer(Modifier.width(13.dp))

    // No fillMaxWidth here, so the text takes only its own width and sits right after the gap;
    // TextAlign.Center only changes anything when the text wraps to several lines.
    RSText(
        text = stringResource(R.string.got_gift_points),
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary,
    )
})
