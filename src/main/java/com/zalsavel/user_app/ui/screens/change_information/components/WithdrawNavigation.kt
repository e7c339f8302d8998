/*
 * Callable that navigates to the withdraw route when invoked, holding only the navigation
 * controller it was given.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute

class WithdrawNavigation(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoute.Withdraw.path)
    }
}
