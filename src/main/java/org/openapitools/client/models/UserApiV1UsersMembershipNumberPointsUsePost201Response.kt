/*
 * Envelope that Gson reads from the points use 201 reply: a success flag, an integer timestamp and
 * the use payload object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsUsePost201Response (
    @SerializedName("success")
    val success: kotlin.Boolean,
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberPointsUsePost201ResponsePayload
)
