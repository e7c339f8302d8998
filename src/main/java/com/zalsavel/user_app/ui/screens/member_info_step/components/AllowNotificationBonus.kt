/*
 * Shows one localized bonus message as a centered banner on a tinted, rounded background, with a
 * preview that draws it inside the app theme.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.ui.theme.notoSanJpRegular

@Composable
fun AllowNotificationBonus() {
    // Modifier order sets the layout: the 15dp outer padding comes before clip and background, so
    // it is margin outside the tint; clip precedes background so the tint gets 4dp rounded
    // corners; the final 6dp padding insets the text inside the tint. The explicit color, size and
    // alignment apply on top of the style, and turning off font padding leaves the 6dp as the only
    // vertical spacing.
    Text(
        text = stringResource(R.string.allow_notification_bonus),
        modifier = Modifier.padding(horizontal = 15.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(R.color.notification_bonus))
            .padding(6.dp),
            color = colorResource(R.color.primary),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = notoSanJpRegular,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                ),
            ),
    )
}


@Preview(showBackground = true)
@Composable
fun AllowNotificationBonusPreview() {
    // Wraps the banner in the app theme so the preview renders inside it.
    ResortCloudUserAppTheme {
        AllowNotificationBonus()
    }
}
