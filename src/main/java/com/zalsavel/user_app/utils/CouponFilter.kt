/*
 * Lists coupon filters, each pairing a numeric value from 0 to 2 with a string resource for its
 * label.
 */
package com.zalsavel.user_app.utils

import androidx.annotation.StringRes
import com.zalsavel.user_app.R

enum class CouponFilter(val value: Int, @StringRes  val nameRes: Int) {
    Free(0, R.string.free_coupon),
    Purchased(1, R.string.purchased_coupon),
    Purchase(2, R.string.purchase_coupon)
}
