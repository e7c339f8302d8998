/*
 * Holds three fixed RowScope composable lambdas as vals of an object, so each read yields one
 * shared instance rather than a new lambda.
 */
package com.zalsavel.user_app.ui.screens.existed_give_gift_point.component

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

// Shared button contents of the Seagaia gift point screen.
object ComposableSingletonsExistedGiveGiftPointSeagaiaKt {

    /**
     * Same cancel and determine pair as in the Miyako object, with the Secondary style again only
     * on the determine label.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.cancel))
    }

    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.determine),
            style = RSTextStyle.Secondary
        )
    }

    /**
     * This cancel-send label is 15sp at weight W900, against 13sp with no weight set in the Miyako
     * version.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.cancel_send),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}
