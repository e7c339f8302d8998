/*
 * Uses the same success, timestamp and payload envelope as the other responses, here with a
 * payload carrying the user's points, each property bound to its JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsGet200Response (

    @SerializedName(value = "success")
    val success: kotlin.Boolean,

    @SerializedName(value = "timestamp")
    val timestamp: kotlin.Int,

    @SerializedName(value = "payload")
    val payload: UserApiV1UsersMembershipNumberPointsGet200ResponsePayload

)
