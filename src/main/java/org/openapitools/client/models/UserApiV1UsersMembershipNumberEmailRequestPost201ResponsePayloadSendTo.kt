/*
 * Gson reads the nested send_to object's single email key into this class.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayloadSendTo(

    @SerializedName("email")
    val email: kotlin.String
)
