/*
 * Gson maps the payload's message and send_to JSON keys onto this data class, with send_to as a
 * nested object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload(

    @SerializedName("message")
    val message: kotlin.String,

    @SerializedName("send_to")
    val sendTo: UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayloadSendTo
)
