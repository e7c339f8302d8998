/*
 * Gson model wrapping one nullable address object read from the address JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


data class UserApiV1PostalcodeGet200ResponsePayload (

    @SerializedName("address")
    val address: UserApiV1PostalcodeGet200ResponsePayloadAddress?

)
