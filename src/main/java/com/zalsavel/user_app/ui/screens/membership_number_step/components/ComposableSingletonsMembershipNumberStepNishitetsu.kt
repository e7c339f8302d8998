/*
 * Renders the localized "next" string as RSText at 15sp in the Secondary style, kept as a lambda
 * with a RowScope receiver so it can fill a row-based content slot.
 */
package com.zalsavel.user_app.ui.screens.membership_number_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * As an object, the lambda is built once on first access and shared by all callers; stringResource
 * resolves the text at each composition, so it follows the current locale.
 */
object ComposableSingletonsMembershipNumberStepNishitetsuKt {
    // "Next" label shown inside the step's RSButton
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.next),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary,
        )
    }
}
