/*
 * Navigation options that pop every destination off the back stack with popUpTo(0) before the new
 * one is added.
 */
package com.zalsavel.user_app

import androidx.navigation.NavOptionsBuilder

object MainScreenFlowSelectionNavOptions: (NavOptionsBuilder) -> Unit{
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(0)
    }
}
