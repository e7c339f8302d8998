/*
 * Holds the Seagaia-styled content for the confirmed button. It shows the same confirmed string,
 * centered across the full width in the secondary style, at 15sp and weight W900. The plain
 * variant in ComposableSingletonsGiftPointAcceptedItem uses 13sp and sets no weight.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list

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
 * A single lambda1 instance lives on this object, so changing its size or weight affects every
 * place that uses it and leaves the plain variant untouched.
 */
object ComposableSingletonsGiftPointAcceptedItemSeagaia {
    // Content of the "confirmed" button
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.confirmed),
            Modifier.fillMaxWidth(),
            15.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W900,
            style = RSTextStyle.Secondary
        )
    }
}
