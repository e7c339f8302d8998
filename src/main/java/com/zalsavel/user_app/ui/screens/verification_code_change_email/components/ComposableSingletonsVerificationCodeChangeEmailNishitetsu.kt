/*
 * Keeps one composable lambda, run with a RowScope receiver, that renders the localized
 * R.string.next label at 15 sp in the Secondary RSText style.
 */
package com.zalsavel.user_app.ui.screens.verification_code_change_email.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsVerificationCodeChangeEmailNishitetsu {
    @JvmField
    val lambda1: @Composable() (RowScope.() -> Unit) = {
        RSText(
            stringResource(R.string.next),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary
        )
    }
}
