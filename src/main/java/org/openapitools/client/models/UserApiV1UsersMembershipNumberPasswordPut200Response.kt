/*
 * Wraps a successful password change response: a success flag, an integer timestamp and a payload
 * holding the user and tokens, each bound to its JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPasswordPut200Response (

    @SerializedName(value = "success")
    val success: kotlin.Boolean,

    @SerializedName(value = "timestamp")
    val timestamp: kotlin.Int,

    @SerializedName(value = "payload")
    val payload: UserApiV1UsersMembershipNumberPasswordPut200ResponsePayload

)
