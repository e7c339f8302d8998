/*
 * Wraps a success flag and integer timestamp around a payload whose only field is a reset token
 * string, all mapped by Gson.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersPasswordVerifyGet200Response (
    @SerializedName("success")
    val success: kotlin.Boolean,
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("payload")
    val payload: UserApiV1UsersPasswordVerifyGet200ResponsePayload
)
