/*
 * Declares two row-scoped composable lambdas that each emit one 15sp text line: an already-joined
 * label in the secondary text style and a not-enrolled label.
 */
package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal val miyakoAlreadyJoined: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.already_joined),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
      )
}

/**
 * No textStyle is passed here, so RSText's default style applies.
 */
internal val miyakoNotEnrolled: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.not_enrolled),
        fontSize = 15.sp,
      )
}
