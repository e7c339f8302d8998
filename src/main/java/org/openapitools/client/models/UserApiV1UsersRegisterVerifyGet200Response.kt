/*
 * Holds the register-verify reply: a success flag, an integer timestamp and a nested payload, each
 * read by Gson from its JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersRegisterVerifyGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersRegisterVerifyGet200ResponsePayload

)
