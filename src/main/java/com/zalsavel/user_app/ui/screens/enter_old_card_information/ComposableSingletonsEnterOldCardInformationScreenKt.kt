package com.zalsavel.user_app.ui.screens.enter_old_card_information

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Holds the button label as one shared composable lambda, built once when the object loads and
 * reused by every composition.
 */
object ComposableSingletonsEnterOldCardInformationScreenKt {
  // Content of the "next" button on the old card information screen
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary,
    )
  }
}
