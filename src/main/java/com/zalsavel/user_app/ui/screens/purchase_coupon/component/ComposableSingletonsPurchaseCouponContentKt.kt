/*
 * Keeps one shared composable lambda with a RowScope receiver, so it can only be called inside a
 * Row-scoped content slot. It shows the localized purchase string through RSText in the Secondary
 * style, as a single centered line whose 16sp size matches its 16sp line height.
 */
package com.zalsavel.user_app.ui.screens.purchase_coupon.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal object ComposableSingletonsPurchaseCouponContentKt {
  // Start, ComposableSingletonsPurchaseCouponContentKt.lambda-1
  internal val lambda_1: @Composable RowScope.() -> Unit = {
      RSText(
          text = stringResource(R.string.purchase),
          textSize = 16.sp,
          lineHeight = 16.sp,
          textAlign = TextAlign.Center,
          maxLines = 1,
          style = RSTextStyle.Secondary
      )
  }
  // End, ComposableSingletonsPurchaseCouponContentKt.lambda-1
}
