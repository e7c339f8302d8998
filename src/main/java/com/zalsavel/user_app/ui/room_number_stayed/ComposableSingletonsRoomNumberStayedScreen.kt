/*
 * Holds one shared composable lambda for a button's row-scoped content slot, drawing the localized
 * next label centered across the full row width in the secondary text style.
 */
package com.zalsavel.user_app.ui.room_number_stayed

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
 * As a val in an object, the lambda is built once and the same instance is reused on every
 * composition.
 */
object ComposableSingletonsRoomNumberStayedScreen {
    // Content of the "next" button on the room number screen
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}
