/*
 * Shows a credit-card expiration date field group: a localized title, a 10 dp gap, then a
 * full-width row holding the caller's inputs, spaced 6 dp apart and vertically centered, with an
 * optional trailing required marker.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold

@Composable
fun RSCreditExpirationDate(
    required: Boolean = false,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    content: @Composable RowScope.() -> Unit
) {
    val requiredColor = if (required) colorResource(R.color.special) else Color.Transparent
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // The heading uses titleStyle, which is Primary unless the caller passes another style.
        RSText(
            stringResource(R.string.credit_expiration_date),
            Modifier.align(Alignment.Start),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            content()
            // The asterisk sits inside the same row after content, so it gets the same 6 dp
            // spacing and vertical centering as the inputs.
            if(required) {
                // Font padding is turned off so the bold glyph's line box matches the glyph and
                // centers evenly with the row.
                Text(
                    text = "＊",
                    color = requiredColor,
                    fontSize = 14.sp,
                    style = TextStyle(
                        fontFamily = notoSanJpBold,
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    )
                )
            }
        }
    }
}
