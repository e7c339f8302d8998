/*
 * Holds one reusable composable lambda that draws the localized next label with RSText at 15sp in
 * the Secondary style. It is RowScope content, such as a button body.
 */
package com.zalsavel.user_app.ui.screens.change_email

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * composableLambdaInstance builds the lambda once with a fixed key and tracked = false. The cast
 * restores its RowScope receiver type.
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
object ComposableSingletonsChangeEmailMiyakoAndGranvistaKt {
  // Label content of the "next" button
  internal val `lambda-1`: @Composable RowScope.() -> Unit = composableLambdaInstance(
      key = -98551346,
      tracked = false,
      block = @Composable { it: RowScope ->
        RSText(
            text = stringResource(R.string.next),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary
        )
      }
  ) as @Composable RowScope.() -> Unit
}
