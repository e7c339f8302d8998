/*
 * Gson maps a JSON object with success, timestamp and a payload holding the areas list onto these
 * read-only properties.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1AreasGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1AreasGet200ResponsePayload

)
