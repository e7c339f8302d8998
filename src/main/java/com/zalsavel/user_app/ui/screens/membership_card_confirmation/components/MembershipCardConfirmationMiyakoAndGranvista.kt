package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Held as a value, so one lambda instance can be passed as Row content; Secondary style marks it.
 */
internal val miyakoAndGranvistaAlreadyJoined: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.already_joined),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
      )
}

/**
 * Matches its pair's 15.sp so both labels line up; default style.
 */
internal val miyakoAndGranvistaNotEnrolled: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.not_enrolled),
        fontSize = 15.sp,
      )
}
