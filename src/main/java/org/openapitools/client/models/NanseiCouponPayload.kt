/*
 * Groups coupons with their available hotels and categories; each list is nullable and defaults to
 * null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class NanseiCouponPayload(
    val coupon: List<NanseiCoupon>? = null,
    @SerializedName("coupon_available_hotel")
    val couponAvailableHotel: List<CouponAvailableHotel>? = null,
    @SerializedName("coupon_category")
    val couponCategory: List<CouponCategory>? = null,
)
