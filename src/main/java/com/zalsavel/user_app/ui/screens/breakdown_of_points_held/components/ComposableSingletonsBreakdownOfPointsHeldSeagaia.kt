/*
 * Holds one shared composable lambda that draws the gift-points label as a single full-width,
 * centered line of heavy 15sp secondary-style text, meant to fill a Row-scoped button body.
 */
package com.zalsavel.user_app.ui.screens.breakdown_of_points_held.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal object ComposableSingletonsBreakdownOfPointsHeldSeagaia {
  // Content of the "give gift points" button
  @JvmField
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.give_gift_points),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.W900,
        maxLines = 1,
        style = RSTextStyle.Secondary,
    )
  }
}
