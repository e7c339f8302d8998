/*
 * Supplies a fixed close-button body for the dialog that explains the security code. Inside the
 * caller's row it places a 28 dp circular badge with the close icon, a 12 dp gap, then the close
 * label in the secondary style. The lambda is stored as an object-level val, so it is created once
 * and reused.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * The clip comes before the background so the fill is drawn as a circle, and the padding comes
 * after it so the fill still covers the full 28 dp.
 */
object ComposableSingletonsDialogWhatSecurityCodeKt {

    // Content of the close button: round close icon followed by the label.
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(
                    shape = CircleShape
                )
                .background(colorResource(R.color.secondary))
                .padding(8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // With 8 dp of padding on each side, the icon gets 28 − 16 = 12 dp. Center alignment
            // overrides the box's TopStart default. The icon has no content description, so the
            // label next to it carries the text.
            Icon(
                painter = painterResource(R.drawable.close_ic),
                contentDescription = null,
                tint = colorResource(R.color.normal_text),
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        RSText(
            text = stringResource(R.string.close),
            style = RSTextStyle.Secondary,
        )
    }
}
