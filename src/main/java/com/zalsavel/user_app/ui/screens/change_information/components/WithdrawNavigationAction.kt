/*
 * No-argument callback that sends the given NavHostController to the withdraw route each time it
 * is invoked.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.navigation.NavRoute

internal class WithdrawNavigationAction(private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoute.Withdraw.path)
    }
}
