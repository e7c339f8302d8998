/*
 * Holds one reusable composable that draws the centred confirm-receipt label as row content, such
 * as the body of a button.
 */
package com.zalsavel.user_app.ui.screens.receive_gift_points.component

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
 * Because the lambda is an object field, it is built once and shared by every caller; the full row
 * width lets the centring act across the whole row.
 */
internal object ComposableSingletonsReceiveGiftPointsMiyakoKt {
    /**
     * Label content of the confirm-receipt button.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.confirm_receipt),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}
