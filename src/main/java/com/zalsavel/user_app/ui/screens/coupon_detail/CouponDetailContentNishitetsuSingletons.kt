/*
 * Keeps four composable lambdas on a singleton, each emitting one RSText whose text is looked up
 * with stringResource at composition time. Three are RowScope extensions and one (lambda_2) is a
 * ColumnScope extension, which decides which layout slot each can fill. Apart from that, the
 * receiver plays no part in the rendering.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * lambda_1 is the only lambda here that sets a font weight, forcing W800 on top of the Secondary
 * style. Its TextAlign.Center has an effect only because fillMaxWidth makes the text span the
 * slot. lambda_2 relies on RSText's default style and sets only size, line height and width.
 */
object CouponDetailContentNishitetsuSingletons {
    /** Use button label — `fontSize = 13.sp, textAlign = TextAlign.Center, fontWeight = FontWeight.W800, fontStyle = Secondary` */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.use),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W800,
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
