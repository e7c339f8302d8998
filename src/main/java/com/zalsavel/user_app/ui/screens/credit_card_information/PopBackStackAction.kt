/*
 * Wraps a NavHostController as a plain () -> Unit callback that pops the back stack when invoked.
 */
package com.zalsavel.user_app.ui.screens.credit_card_information

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
): () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }

}
