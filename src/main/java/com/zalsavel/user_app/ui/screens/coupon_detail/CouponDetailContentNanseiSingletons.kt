/*
 * Supplies four shared composable lambdas that each render one RSText with a fixed string
 * resource. lambda_1, lambda_3 and lambda_4 carry a RowScope receiver, and lambda_2 carries a
 * ColumnScope receiver, so each must be called from a matching Row or Column slot. Their receivers
 * are otherwise unused.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.foundation.layout.ColumnScope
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
 * lambda_2 passes RSTextStyle.Normal explicitly, while lambda_3 passes no style argument at all
 * and so takes whatever RSText chooses by default. lambda_2 also sets a 20.sp line height over
 * 13.sp text, so a three-line message stands about 60sp tall.
 */
object CouponDetailContentNanseiSingletons {
    /** Use button label — `RSText(stringResource(use), fontSize = 13.sp, textAlign = Center, fontStyle = Secondary)` */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.use),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            fontStyle = RSTextStyle.Secondary,
        )
    }

    /** Confirmation dialog body — `RSText(stringResource(use_coupon_confirm), fontSize = 13.sp, lineHeight = 20.sp, fontStyle = Normal)` */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.use_coupon_confirm),
            fontSize = 13.sp,
            lineHeight = 20.sp,
            modifier = Modifier.fillMaxWidth(),
            fontStyle = RSTextStyle.Normal,
        )
    }

    /** Cancel button label — `RSText(text = stringResource(cancel))` */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.cancel),
        )
    }

    /** Use button label in the dialog — `RSText(stringResource(use), fontStyle = Secondary)` */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.use),
            fontStyle = RSTextStyle.Secondary,
        )
    }
}
