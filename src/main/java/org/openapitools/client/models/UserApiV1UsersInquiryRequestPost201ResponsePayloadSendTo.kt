/*
 * Holds only the phone number from the send_to JSON object, as a string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersInquiryRequestPost201ResponsePayloadSendTo (

    @SerializedName("phone_number")
    val phoneNumber: kotlin.String

)
