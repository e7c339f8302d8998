/*
 * Maps a successful informations response body onto Kotlin, with Gson binding each JSON key named
 * in @SerializedName to its property and nesting the payload object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberInformationsGet200Response (

    @SerializedName(value = "success")
    val success: kotlin.Boolean,

    @SerializedName(value = "timestamp")
    val timestamp: kotlin.Int,

    @SerializedName(value = "payload")
    val payload: UserApiV1UsersMembershipNumberInformationsGet200ResponsePayload

)
