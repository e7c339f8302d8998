/*
 * Gson decodes the token response into this envelope, matching each JSON key by its
 * SerializedName.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


/**
 * timestamp is an Int, so a JSON number outside the 32-bit range fails decoding.
 */
data class UserApiV1UsersKintetsuGetToken200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersKintetsuGetToken200ResponsePayload

)
