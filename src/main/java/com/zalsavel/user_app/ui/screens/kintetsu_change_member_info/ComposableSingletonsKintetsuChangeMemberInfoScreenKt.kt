/*
 * Supplies the login button's label for KintetsuChangeMemberInfoScreen as one shared composable
 * lambda, stored once in this object, which draws the login_with_kintetsu string at 15 sp in the
 * secondary style.
 */
package com.zalsavel.user_app.ui.screens.kintetsu_change_member_info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal object ComposableSingletonsKintetsuChangeMemberInfoScreenKt {
    // Button content: "login with Kintetsu" label
    val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.login_with_kintetsu),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary,
        )
    }
}
