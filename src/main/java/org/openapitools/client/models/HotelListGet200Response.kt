/*
 * Wraps the hotel list response: a success flag, a Long timestamp and the nested payload object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class HotelListGet200Response(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("payload")
    val payload: HotelListGet200ResponsePayload
)
