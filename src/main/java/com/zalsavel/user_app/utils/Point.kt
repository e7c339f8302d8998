/*
 * Fixed string codes for point operations: one checkout error flag and two success codes.
 */
package com.zalsavel.user_app.utils

class Point {
    companion object {
        const val CHECKOUT_FLAG_ERROR: String = "1"
        const val SUCCESS_CODE_4: String = "4"
        const val SUCCESS_CODE_14: String = "14"
    }
}
