/*
 * Holds fixed row content that draws the localized view-detail label centered across the full
 * width, at 13 sp in the secondary text style.
 */
package com.zalsavel.user_app.ui.screens.coupon.coupons_list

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
 * Its RowScope receiver lets it be passed directly as the content of a Row-scoped slot.
 */
internal val couponItemLambda1: @Composable RowScope.() -> Unit =  {
    RSText(
        text = stringResource(R.string.view_detail),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary
    )
}
