/*
 * Gson decodes this coupon response envelope, whose payload holds one Coupon object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


/**
 * Same shape as the token and booking envelopes; only the payload type differs.
 */
data class UserApiV1UsersMembershipNumberCouponsCouponCodeGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberCouponsCouponCodeGet200ResponsePayload

)
