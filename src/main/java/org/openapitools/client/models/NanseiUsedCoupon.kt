package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * A Nansei coupon the user has used: body and payload of the use call, kept in preferences.
 */
data class NanseiUsedCoupon (

    @SerializedName("coupon_id")
    val couponId: kotlin.String,

    @SerializedName("used_at")
    val usedAt: kotlin.String? = null

)
