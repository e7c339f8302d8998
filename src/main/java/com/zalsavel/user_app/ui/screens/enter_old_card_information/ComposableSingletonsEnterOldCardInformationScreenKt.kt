package com.zalsavel.user_app.ui.screens.enter_old_card_information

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
 * Holds the button label as one shared composable lambda, built once when the object loads and
 * reused by every composition. It is untracked because it reads no outer state, only a string
 * resource.
 */
object ComposableSingletonsEnterOldCardInformationScreenKt {
  // Content of the "next" button on the old card information screen
  @Suppress("UNCHECKED_CAST")
  internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(
          796139272,
          false,
      ) @Composable { _: RowScope ->
    RSText(
        text = stringResource(R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary,
    )
  } as Function3<RowScope, Composer, Int, Unit>
}
