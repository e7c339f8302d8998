/*
 * Provides four prebuilt composable lambdas, each drawing a single RSText from a string resource,
 * so callers can pass them as slot content. lambda_1, lambda_3 and lambda_4 take a RowScope
 * receiver and can only be invoked inside a Row-scoped slot. lambda_2 takes a ColumnScope receiver
 * and can only be invoked inside a Column-scoped slot. None of them uses members of its receiver.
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
 * Because these are vals on an object, each lambda is built once and shared, yet stringResource
 * runs on every invocation, so the text follows the current configuration. In lambda_1 the
 * centered alignment is visible only because fillMaxWidth widens the text box to the whole slot.
 */
object CouponDetailContentMiyakoSingletons {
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
