package com.zalsavel.user_app.ui.screens.coupon_purchase_term

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Line height equal to font size keeps the one allowed line no taller than the text.
 */
@JvmField
internal val lambda1: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.agree),
        fontSize = 16.sp,
        lineHeight = 16.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        fontStyle = RSTextStyle.Secondary
    )
}

/**
 * Only the string and style differ from lambda1, so size changes must be made in both.
 */
@JvmField
internal val lambda2: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.back),
        fontSize = 16.sp,
        lineHeight = 16.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        fontStyle = RSTextStyle.Primary
    )
}
