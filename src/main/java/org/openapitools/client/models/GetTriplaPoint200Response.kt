/*
 * Response envelope that Gson fills from the "success", "timestamp" and "payload" keys, with the
 * payload as a nested object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class GetTriplaPoint200Response (

    @SerializedName("success")
        val success: kotlin.Boolean,

    @SerializedName("timestamp")
        val timestamp: Long,

    @SerializedName("payload")
        val payload: GetTriplaPoint200ResponsePayload

)
