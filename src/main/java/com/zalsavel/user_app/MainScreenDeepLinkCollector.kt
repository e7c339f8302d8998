/*
 * Handles a deep-link Intent: it applies the link's language, then sends a logged-out user to flow
 * selection and login, or passes the URI to DeepLinkNavigationHandler for a logged-in user. In
 * both branches MainActivity.consumeDeepLinkIntent() runs after navigation has been issued.
 */
package com.zalsavel.user_app

import android.content.Context
import android.content.Intent
import androidx.navigation.NavHostController
import com.zalsavel.user_app.deeplink.DeepLinkNavigationHandler
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import kotlinx.coroutines.flow.FlowCollector

class MainScreenDeepLinkCollector(
    private val context: Context,
    private val navController: NavHostController,
    private val deepLinkNavigationHandler: DeepLinkNavigationHandler,
): FlowCollector<Intent?>{
    override suspend fun emit(value: Intent?) {
        // A null intent or an intent without data does nothing and is not consumed.
        value?.data?.let { uri ->
            // Set language FIRST before anything else
            setLanguageFromDeepLink(uri, context)
            
            // Logged-out path: popUpTo(0) empties the back stack, then Login is pushed above
            // FlowSelection, so going back from login lands on flow selection; the link's own
            // target is not opened.
            if (!AppHelper.hasLogin()) {
                // Redirect to flow selection screen, clearing the back stack
                navController.navigate(
                    NavRoute.FlowSelection.path,
                    MainScreenFlowSelectionNavOptions
                )
                // Navigate to login screen on top of flow selection
                navController.navigate(NavRoute.Login.path)
                MainActivity.consumeDeepLinkIntent()
                // Returning here skips the handler call below, so the link is consumed without
                // being routed.
                return
            }

            deepLinkNavigationHandler.navigate(
                navController = navController,
                uri = uri
            )
            MainActivity.consumeDeepLinkIntent()
        }
    }
}
