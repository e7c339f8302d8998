/*
 * Holds reusable content for a confirmed button: the confirmed string, centered across the full
 * width at 13sp in the secondary text style.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list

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
 * Because this is an object, lambda1 is built once and shared by every caller. Its RowScope
 * receiver means it can only be passed where Row-scoped content is expected.
 */
object ComposableSingletonsGiftPointAcceptedItem {
    // Content of the "confirmed" button
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.confirmed),
            Modifier.fillMaxWidth(),
            13.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}
