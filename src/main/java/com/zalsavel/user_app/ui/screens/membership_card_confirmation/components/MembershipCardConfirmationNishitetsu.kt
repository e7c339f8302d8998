package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Shows the has_old_card text in Secondary style, set apart from the create-account label.
 */
internal val nishitetsuHasOldCard: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.has_old_card),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
      )
}

/**
 * Uses the create_new_account text at the same 15.sp size as its pair, default style.
 */
internal val nishitetsuCreateNewAccount: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.create_new_account),
        fontSize = 15.sp,
      )
}
