package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param coupons クーポンリスト
 */
data class UserApiV1UsersMembershipNumberCouponsGet200ResponsePayload (
    /* クーポンリスト */
    @SerializedName("coupons")
    val coupons: kotlin.collections.List<Coupon>,
    @SerializedName("pagination")
    val pagination: Pagination? = null
)
