/*
 * Defines two composable row bodies that each pair a secondary-style label with a 16dp share icon.
 * They differ only in which string is shown and its font size.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R

object ComposableSingletonsHotelFacilityComponentKt {
    /**
     * The business hour label is set at 12sp. The RowScope receiver means the caller's Row places
     * the text and the icon side by side.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.business_hour), textStyle = RSTextStyle.Secondary, fontSize = 12.sp)
        Image(
            painter = painterResource(R.drawable.share_ic),
            contentDescription = "",
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * Same layout as lambda1, but with the reservation label at 11sp instead of 12sp. Editing one
     * lambda does not change the other.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.reservation), textStyle = RSTextStyle.Secondary, fontSize = 11.sp)
        Image(
            painter = painterResource(R.drawable.share_ic),
            contentDescription = "",
            modifier = Modifier.size(16.dp)
        )
    }
}
