/*
 * Keeps the payment confirmation screen's composable content blocks as stored lambdas so they can
 * be reused rather than rebuilt. Three row-scoped blocks and one column-scoped block render
 * localized text through the shared text component. The purchase button takes the coupon label
 * block as its content, so that label is drawn inside the button's row.
 */
package com.zalsavel.user_app.ui.screens.confirm_payment_infomation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// Shared composable contents used by the payment confirmation screen.
object ComposableSingletonsConfirmPaymentInfomationScreenKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(id = R.string.make_payment),
            fontSize = 16.sp,
            lineHeight = 16.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = RSTextStyle.Secondary
        )
    }

    /**
     * The text fills the width so that center alignment centers it across the whole column rather
     * than within a box the size of the text.
     */
    internal val `lambda-2`: @Composable ColumnScope.() -> Unit = {
        RSText(
            stringResource(id = R.string.purchase_complete),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            lineHeight = 20.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )
    }

    /**
     * This is declared before the button block because that block's initializer reads it. Object
     * properties initialize in declaration order, so moving this field below would leave the
     * button's content null.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        RSText(stringResource(id = R.string.click_to_purchase_coupon), style = RSTextStyle.Secondary)
    }

    // Purchase button whose click does nothing.
    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
        RSButton(
            onClick = { },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            height = 36.dp,
            content = `lambda-3`
        )
    }
}
