/*
 * Pairs a text message with a nested send_to object, which Gson reads into its own class holding
 * phone_number.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersInquiryRequestPost201ResponsePayload (

    @SerializedName("message")
    val message: kotlin.String,

    @SerializedName("send_to")
    val sendTo: UserApiV1UsersInquiryRequestPost201ResponsePayloadSendTo

)
