/*
 * Click callback that opens the withdraw screen by navigating to the path of NavRoute.Withdraw.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.navigation.NavRoute

class WithdrawClickHandler(
    private val navController: NavHostController
): () -> Unit {

    override fun invoke() {
        navController.navigate(NavRoute.Withdraw.path)
    }
}
