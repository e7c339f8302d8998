/*
 * Gson-mapped envelope that pairs a success flag and an integer timestamp with a nested payload
 * object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * That payload type holds only one string, target_membership_number.
 */
data class UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: org.openapitools.client.models.UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200ResponsePayload

)
