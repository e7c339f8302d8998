/*
 * Wraps a single Coupon read from the JSON key coupon.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


/**
 * Data class equality delegates to Coupon's equals.
 */
data class UserApiV1UsersMembershipNumberCouponsCouponCodeGet200ResponsePayload (

    @SerializedName("coupon")
    val coupon: Coupon

)
