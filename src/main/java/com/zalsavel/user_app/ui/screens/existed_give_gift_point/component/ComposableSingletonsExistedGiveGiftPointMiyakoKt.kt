/*
 * Holds fixed composable content lambdas as vals of an object, so each read returns the same
 * instance. Three have a RowScope receiver and one a ColumnScope receiver, so each can only be
 * passed where that receiver type is expected.
 */
package com.zalsavel.user_app.ui.screens.existed_give_gift_point.component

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

// Shared button and dialog contents of the Miyako gift point screen.
object ComposableSingletonsExistedGiveGiftPointMiyakoKt {

    /**
     * Filling the row width lets the centered text sit midway across whatever width the row gives
     * it.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.cancel_send),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }

    /**
     * The 22dp horizontal padding insets the question from the column edges, and the 20sp line
     * height above the 13sp font spaces out wrapped lines.
     */
    internal val `lambda-2`: @Composable ColumnScope.() -> Unit = {
        RSText(
            stringResource(R.string.cancel_send_confirm_question),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp),
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }

    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.cancel))
    }

    /**
     * Of this pair, only this label sets the Secondary style; the other uses the RSText defaults.
     */
    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.determine),
            style = RSTextStyle.Secondary
        )
    }
}
