/*
 * Supplies the registration button's label as one shared composable lambda, which renders the
 * registration string with RSText in the secondary style at 15 sp, centred across the full width.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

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
 * The value is created once, when the object is first accessed, and then shared by every user; it
 * needs a RowScope receiver, so only a Row-based slot such as button content can invoke it.
 */
object ComposableSingletonsEnterCreditCardInformationForMemberLoginScreenKt {
    // Content of the "registration" button.
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.registration),
            Modifier.fillMaxWidth(),
            15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
}
