/*
 * Back-button handler object: invoking it pops the current destination off the navigation stack.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.navigation.NavHostController

class UsePointBackAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
