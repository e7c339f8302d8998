/*
 * Wraps a response that has only a success flag and an Int timestamp, with no payload.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UsersKintetsuEmptyPayloadGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int

)
