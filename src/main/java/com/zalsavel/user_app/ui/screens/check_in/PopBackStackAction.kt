/*
 * Navigation callback that pops the current destination off the NavHostController back stack.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
