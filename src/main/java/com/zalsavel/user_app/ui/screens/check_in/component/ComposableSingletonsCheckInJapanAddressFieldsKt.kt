/*
 * Holds one shared row-scoped composable lambda showing the reg_20_text_post_code_button label; as
 * a val in an object, it is created once and reused by every caller.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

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

@Suppress("ktlint")
object ComposableSingletonsCheckInJapanAddressFieldsKt {
    /**
     * The label stays on a single line at 13sp and is centred across the full row width, so a long
     * translation does not wrap to a second line.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.reg_20_text_post_code_button),
            style = RSTextStyle.Secondary,
            fontSize = 13.sp,
            maxLines = 1,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
