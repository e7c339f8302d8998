/*
 * Supplies one reusable composable lambda for a button's Row content: the localized confirmed
 * label as full-width, centered, secondary-style text at 13sp.
 */
@file:Suppress("FunctionName", "ObjectPropertyName")

package com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Because the lambda sits in an object field, it is created once, and every caller shares that
 * instance instead of building a new one on each recomposition.
 */
internal object ComposableSingletonsGiftPointReturnedItemKt {
  // Button content: centered "confirmed" label
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.confirmed), Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
    )
  }
}
