/*
 * Gson maps the keys success, timestamp and payload onto these properties, decoding the payload as
 * UserApiV1FacilitiesGet200ResponsePayload.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1FacilitiesGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1FacilitiesGet200ResponsePayload

)
