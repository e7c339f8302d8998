/*
 * Provides three shared composable labels for drawer rows, each a single 14 sp text in weight
 * W900: member website, official website and contact us. None has an icon, and each takes a
 * RowScope receiver, so it is placed inside a Button or Row that supplies the click handling.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsRSDrawerSeagaiaKt {
    /**
     * Reads R.string.member_website, a different resource from the member_site string used by the
     * member-site button content.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.member_website),
            fontSize = 14.sp,
            fontWeight = FontWeight.W900
        )
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.official_website),
            fontSize = 14.sp,
            fontWeight = FontWeight.W900
        )
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.contact_us),
            fontSize = 14.sp,
            fontWeight = FontWeight.W900
        )
    }
}
