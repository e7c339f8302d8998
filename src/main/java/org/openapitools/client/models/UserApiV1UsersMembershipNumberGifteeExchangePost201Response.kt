/*
 * Gson-mapped envelope that pairs a success flag and an integer timestamp with a nested payload
 * object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Same three-field shape as the other response envelopes here, differing only in the payload type.
 */
data class UserApiV1UsersMembershipNumberGifteeExchangePost201Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: org.openapitools.client.models.UserApiV1UsersMembershipNumberGifteeExchangePost201ResponsePayload

)
