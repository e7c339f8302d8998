/*
 * Keeps both button labels of the referral code screen as composable lambdas, each built once when
 * the object loads and reused by every composition. The register-with-code label uses the
 * Secondary style and the register-without-code label uses Primary, so the two buttons' text looks
 * different.
 */
package com.zalsavel.user_app.ui.screens.enter_refferal_code

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Each lambda is cast to a function taking the row scope, the Composer and an int of change flags.
 * The first integer passed to composableLambdaInstance is the key the Compose runtime gives that
 * lambda.
 */
object ComposableSingletonsEnterReferralCodeScreenKt {
  // Content of the button that submits the referral code and registers
  @Suppress("UNCHECKED_CAST")
  internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(
          2064680011,
          false,
      ) @Composable { _: RowScope ->
    RSText(
        text = stringResource(R.string.enter_referral_and_register),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary,
    )
  } as Function3<RowScope, Composer, Int, Unit>

  // Content of the button that registers without a referral code
  @Suppress("UNCHECKED_CAST")
  internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(
          1335796916,
          false,
      ) @Composable { _: RowScope ->
    RSText(
        text = stringResource(R.string.register_without_referral_code),
        fontSize = 15.sp,
        style = RSTextStyle.Primary,
    )
  } as Function3<RowScope, Composer, Int, Unit>
}
