/*
 * Gson-mapped envelope that pairs a success flag and an integer timestamp with a nested payload
 * object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The payload type holds points, pin_number and expired_at.
 */
data class UserApiV1UsersMembershipNumberGiftPointsPost201Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsPost201ResponsePayload

)
