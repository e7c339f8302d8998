/*
 * Holds one reusable composable lambda that draws the arrow_down_ic drawable tinted with the
 * primary color. As a val on an object, it is built once and shared. Its null contentDescription
 * marks the icon as decorative for accessibility services.
 */
package com.zalsavel.user_app.ui.screens.purchase_coupon.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zalsavel.user_app.R

internal object ComposableSingletonsChooseQuantityFieldKt {
  // Start, ComposableSingletonsChooseQuantityFieldKt.lambda-1
  internal val lambda_1: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.arrow_down_ic),
          contentDescription = null,
          tint = colorResource(R.color.primary)
      )
  }
  // End, ComposableSingletonsChooseQuantityFieldKt.lambda-1
}
