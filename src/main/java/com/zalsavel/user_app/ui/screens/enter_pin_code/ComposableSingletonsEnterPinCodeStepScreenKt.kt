/*
 * Keeps the "next" button label of the pin code step screen as one composable lambda, built once
 * when the object loads and reused by every composition. The text is centered and fills the row's
 * width.
 */
package com.zalsavel.user_app.ui.screens.enter_pin_code

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * The cast exposes the lambda as a plain function of the row scope, the Composer and an int of
 * change flags, so the unchecked-cast warning is suppressed.
 */
object ComposableSingletonsEnterPinCodeStepScreenKt {
  // Content of the "next" button on the pin code step screen
  @Suppress("UNCHECKED_CAST")
  internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(
          610109677,
          false,
      ) @Composable { _: RowScope ->
    RSText(
        text = stringResource(R.string.next),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
        style = RSTextStyle.Secondary
    )
  } as Function3<RowScope, Composer, Int, Unit>
}
