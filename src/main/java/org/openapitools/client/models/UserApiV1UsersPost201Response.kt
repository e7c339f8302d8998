/*
 * Wraps a success flag and integer timestamp around a payload holding one User, each read by Gson
 * from its JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersPost201Response (
    @SerializedName("success")
    val success: kotlin.Boolean,
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("payload")
    val payload: UserApiV1UsersPost201ResponsePayload
)
