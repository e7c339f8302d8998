/*
 * Flow collector for pending requests to open notifications. On true it clears
 * AppState.transitionToNotificationScreen, then navigates to the notification route only when the
 * user is logged in.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationTransitionCollector(
    private val navController: NavHostController
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Cleared before the login check, so a request made while logged out is dropped, not
            // kept for later.
            AppState.transitionToNotificationScreen = false
            if (AppHelper.hasLogin()) {
                navController.navigate(NavRoute.Notification.path)
            }
        }
    }
}
