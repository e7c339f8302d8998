/*
 * Holds one shared composable lambda that draws AllowNotificationBonus with its default arguments.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAllowNotificationBonusKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        AllowNotificationBonus()
    }
}
