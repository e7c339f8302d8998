/*
 * Holds checkout constants: a timeout marker string and two numeric codes.
 */
package com.zalsavel.user_app.utils

class CheckOut {
    companion object {
        const val CHECKOUT_TIMEOUT = "timeout"
        const val CHECKOUT_TIMEOUT_SERVER = 1117
        const val ALREADY_CHECK_OUT = 1114
    }
}
