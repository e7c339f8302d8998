/*
 * Defines four reusable composable lambdas, each showing a single RSText resolved from a string
 * resource on every composition. lambda_1, lambda_3 and lambda_4 need a RowScope receiver, and
 * lambda_2 needs a ColumnScope receiver. This file uses 14.sp where sizes are set and is the only
 * one that pads its text.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * In lambda_2, padding comes before fillMaxWidth, so the 30dp on each side is taken first and the
 * text fills what remains. For example, a 360dp-wide column leaves 300dp of text width, with the
 * lines centered inside it. Swapping the two modifiers would change how the text is measured and
 * placed.
 */
object CouponDetailContentSeagaiaSingletons {
    /** Use button label — `RSText(stringResource(use), fontSize = 14.sp, textAlign = Center, fontStyle = Secondary)` */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.use),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            fontStyle = RSTextStyle.Secondary,
        )
    }

    /** Confirmation dialog body — `RSText(stringResource(use_coupon_confirm), fontSize = 14.sp, lineHeight = 20.sp, textAlign = Center, fontStyle = Normal, padding(horizontal = 30.dp))` */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.use_coupon_confirm),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontStyle = RSTextStyle.Normal,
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
