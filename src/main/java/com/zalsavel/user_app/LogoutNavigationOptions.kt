/*
 * Pops the back stack up to id 0, clearing earlier destinations before navigating.
 */
package com.zalsavel.user_app

import androidx.navigation.NavOptionsBuilder

object LogoutNavigationOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(0)
    }
}
