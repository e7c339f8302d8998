/*
 * Builds a callback that navigates to the withdraw route each time it runs, without changing any
 * state first.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute

@Suppress("ObjectLiteralToLambda")
internal fun WithdrawNavigation(navController: NavHostController): () -> Unit =
    object : () -> Unit {
        override fun invoke() {
            navController.navigate(NavRoute.Withdraw.path)
        }
    }
