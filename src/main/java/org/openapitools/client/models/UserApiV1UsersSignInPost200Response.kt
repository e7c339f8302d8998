/*
 * Wraps the sign-in reply in the same success, timestamp and payload shape as the register-verify
 * reply, but with a sign-in payload.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersSignInPost200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersSignInPost200ResponsePayload

)
