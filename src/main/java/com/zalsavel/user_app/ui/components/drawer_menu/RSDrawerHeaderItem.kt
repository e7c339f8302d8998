/*
 * Draws a drawer category header as a fixed-height Row holding a primary-tinted icon and a
 * Primary-style title. The default passes a null font family through to RSText, leaving RSText to
 * pick the font. The Seagaia variant reuses the same row and only swaps in the regular Noto Sans
 * JP family.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular

/**
 * Header row of a drawer category: its icon and title, as tall as a drawer item.
 */
@Composable
fun RSDrawerHeaderItem(@DrawableRes icon: Int, @StringRes title: Int, fontFamily: FontFamily? = null) {
    // fillMaxWidth plus the fixed 47dp height give every header the same box. spacedBy adds 10dp
    // only between the icon and the title, not at the row's ends.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(47.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, since the title beside it names the category. Its tint is pinned
        // to the primary colour rather than the surrounding content colour.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = colorResource(id = R.color.primary)
        )
        // The title is resolved from its string resource on every composition.
        RSText(text = stringResource(id = title), style = RSTextStyle.Primary, fontFamily = fontFamily)
    }
}

/**
 * Seagaia's header row, in the regular weight its drawer items use.
 */
@Composable
fun RSDrawerHeaderItemSeagaia(@DrawableRes icon: Int, @StringRes title: Int) {
    RSDrawerHeaderItem(icon = icon, title = title, fontFamily = notoSanJpRegular)
}
