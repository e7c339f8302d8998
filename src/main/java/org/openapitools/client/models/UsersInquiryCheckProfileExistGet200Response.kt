/*
 * Wraps a response with a success flag, an Int timestamp and a payload object, each filled by Gson
 * from its JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UsersInquiryCheckProfileExistGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UsersInquiryCheckProfileExistGet200ResponsePayload

)
