/*
 * Supplies row content that shows the localized "next" string, held once by
 * ComposableSingletonsForceUpdatePasswordMiyakoKt.lambda1 so every recomposition reuses this same
 * lambda instance.
 */
package com.zalsavel.user_app.ui.screens.force_update_password.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * The RowScope receiver limits calls to row-scoped slots, and stringResource reads the text during
 * composition, so a configuration change picks up the new locale.
 */
internal val ForceUpdatePasswordMiyakoLambda1: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}
