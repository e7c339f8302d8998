/*
 * Holds the drawer logout button's row content as one shared composable lambda: a logout icon
 * tinted with the primary color, a 12 dp gap, then the logout label at 14 sp. LogoutButton passes
 * lambda1 as its Button content, so every LogoutButton draws this same instance.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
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
 * 登出按鈕的內容，以單一 Composable lambda 實例共用。
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsLogoutButtonKt {
    /**
     * As a RowScope extension it fits a Button's content slot, which lays out the icon, spacer and
     * text left to right; the null contentDescription marks the icon as decorative, leaving the
     * label as the readable name.
     */
    @Suppress("ktlint:standard:property-wrapping")
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.logout_ic
            ),
            contentDescription = null,
            tint = colorResource(R.color.primary)
        )
        Spacer(modifier = Modifier.width(12.dp))
        RSText(
            text = stringResource(R.string.logout),
            fontSize = 14.sp
        )
    }
}
