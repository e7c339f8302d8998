/*
 * Holds the drawer's member-site button content as one shared composable lambda: a share icon
 * tinted with the primary color, a 12 dp gap, then the member-site label at 14 sp. Its RowScope
 * receiver means a Button or Row must host it, and that host decides the click action and
 * background.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText

/**
 * 會員網站按鈕的內容，以單一 Composable lambda 實例共用。
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsMemberSiteButtonKt {
    /**
     * Unlike the logout content, the icon is forced to 20 dp instead of using its drawable's own
     * size. The null content description makes the icon decorative, so the text is the only label.
     */
    @Suppress("ktlint:standard:property-wrapping")
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.share_ic
            ),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(R.color.primary)
        )
        Spacer(modifier = Modifier.width(12.dp))
        RSText(
            text = stringResource(R.string.member_site),
            fontSize = 14.sp
        )
    }
}
