/*
 * Holds the category ID string used as the default coupon category.
 */
package com.zalsavel.user_app.utils

class NanseiCouponConstant {
    companion object {
        const val defaultCategoryId: String = "999"
    }
}
