/*
 * Holds the two fixed button bodies for the dialog that confirms deleting a credit card: a cancel
 * label in the default text style and a delete label in the secondary style. As object-level vals,
 * each lambda is created once and reused.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Both lambdas take a RowScope receiver, so a caller can only run them inside a row-based scope
 * such as a button's content slot.
 */
object ComposableSingletonsDialogConfirmDeleteCreditCardKt {

    // Content of the cancel button.
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.cancel),
        )
    }

    // Content of the delete button.
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.delete),
            style = RSTextStyle.Secondary,
        )
    }
}
