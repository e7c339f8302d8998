/*
 * Lists coupon kinds, each pairing a numeric value from 1 to 3 with a string resource for its
 * display name.
 */
package com.zalsavel.user_app.utils

import androidx.annotation.StringRes
import com.zalsavel.user_app.R

enum class CouponKind(val value: Int, @StringRes  val nameRes: Int) {
    OnlyOnce(1, R.string.only_once_coupon_kind),
    AnyTimeInPeriod(2, R.string.any_time_in_period_coupon_kind),
    SpecifyTimePeriod(3, R.string.specify_time_in_period_coupon_kind)
}
