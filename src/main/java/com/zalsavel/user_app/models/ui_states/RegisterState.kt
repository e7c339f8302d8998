/*
 * A registration result holding a success flag with the email, membership number and password, all
 * empty by default.
 */
package com.zalsavel.user_app.models.ui_states

sealed class RegisterState {
    data class Done(
        val isSuccess: Boolean = false,
        val email: String = "",
        val membershipNumber: String = "",
        val password: String = "",
    ) : RegisterState()
}
