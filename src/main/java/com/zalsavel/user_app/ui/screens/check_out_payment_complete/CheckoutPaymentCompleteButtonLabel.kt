/*
 * Shows the 14sp, secondary-style label for the button on the payment-complete screen, read from a
 * string resource.
 */
package com.zalsavel.user_app.ui.screens.check_out_payment_complete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun RowScope.CheckoutPaymentCompleteButtonLabel() {
    // Limiting the label to one line stops a long translated string from wrapping and making the
    // button taller.
    RSText(
        stringResource(R.string.pay_22_text_button),
        style = RSTextStyle.Secondary,
        fontSize = 14.sp,
        maxLines = 1
    )
}
