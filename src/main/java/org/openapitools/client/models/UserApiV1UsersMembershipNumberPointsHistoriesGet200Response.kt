/*
 * Envelope that Gson reads from the point histories 200 reply: a success flag, an integer
 * timestamp and a payload of histories and pagination.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsHistoriesGet200Response (
    @SerializedName("success")
    val success: kotlin.Boolean,
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberPointsHistoriesGet200ResponsePayload
)
