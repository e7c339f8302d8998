/*
 * Wraps a success flag and an integer timestamp around a payload object that holds a message and a
 * destination phone number.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersInquiryRequestPost201Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersInquiryRequestPost201ResponsePayload

)
