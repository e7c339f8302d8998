/*
 * Supplies the payment button's label as one shared composable lambda, which renders the
 * make_payment string with RSText in the secondary style at 15 sp, centred across the full width.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * The lambda sits in a single object-level value, so every caller reuses one instance; its
 * RowScope receiver means it can only run inside a Row-based content slot.
 */
object ComposableSingletonsEnterCreditCardInformationKt {
    // Content of the "make payment" button.
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.make_payment),
            Modifier.fillMaxWidth(),
            15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
}
