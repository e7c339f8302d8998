/*
 * Back-stack options for the Boolean home redirect: popUpTo(0) clears every entry before
 * navigating.
 */
package com.zalsavel.user_app

import androidx.navigation.NavOptionsBuilder

object MainScreenNavOptionsBoolean: (NavOptionsBuilder) -> Unit{
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(0)
    }
}
