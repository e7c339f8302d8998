/*
 * Holds four composable lambdas created once and shared across compositions, each rendering one
 * RSText with text from stringResource. lambda_2 is a ColumnScope extension, and the other three
 * are RowScope extensions. The receiver type only limits where each lambda may be invoked, because
 * no lambda reads from it.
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
 * lambda_1 and lambda_4 show the same R.string.use text in the Secondary style, but only lambda_1
 * sets a 13.sp size and centers itself across the full slot width. lambda_3 passes nothing but its
 * text, so everything else comes from RSText's defaults.
 */
object CouponDetailContentSingletons {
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

    /** Confirmation dialog body — `RSText(stringResource(use_coupon_confirm), fontSize = 13.sp, lineHeight = 20.sp)` */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.use_coupon_confirm),
            fontSize = 13.sp,
            lineHeight = 20.sp,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /** Cancel button label — `RSText(stringResource(cancel))` */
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
