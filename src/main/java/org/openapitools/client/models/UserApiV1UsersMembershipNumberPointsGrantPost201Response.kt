/*
 * Envelope that Gson reads from the grant call's 201 reply: a success flag, an integer timestamp
 * and the typed payload.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsGrantPost201Response (
    @SerializedName("success")
    val success: kotlin.Boolean,
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberPointsGrantPost201ResponsePayload
)
