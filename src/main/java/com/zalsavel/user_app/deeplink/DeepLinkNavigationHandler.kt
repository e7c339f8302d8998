package com.zalsavel.user_app.deeplink

import android.content.Context
import android.net.Uri
import androidx.navigation.NavHostController

/**
 * Opens the screen a deep link names: its host and path segments form a route of the navigation
 * graph (e.g. miyako://coupon opens "coupon"). A link whose route is not in the graph opens
 * nothing.
 */
class DeepLinkNavigationHandler {
    fun handle(uri: Uri, navController: NavHostController, context: Context) {
        navigate(navController, uri)
    }

    fun navigate(navController: NavHostController, uri: Uri) {
        val route = (listOfNotNull(uri.host) + uri.pathSegments).joinToString("/")
        if (route.isNotEmpty() && navController.graph.findNode(route) != null) {
            navController.navigate(route)
        }
    }
}
