/*
 * Provides one reusable row content block, a centered label showing the next string, built once
 * inside an object.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R

internal object ComposableSingletonsRSForgetPasswordKt {
    /**
     * Filling the row's width and centering the text puts the 15 sp label in the middle of the
     * row, not at its start.
     */
    val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        RSText(
            stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}
