/*
 * A closed set of three singleton states for the outcome of an authentication check.
 */
package com.zalsavel.user_app.models.ui_states

sealed class CheckAuthenticationState {
    object Default : CheckAuthenticationState()

    object Authenticated : CheckAuthenticationState()

    object Unauthenticated : CheckAuthenticationState()
}
