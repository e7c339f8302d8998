/*
 * Carries one required string, which Gson maps to the JSON key pin_number.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPutRequest (

    @SerializedName("pin_number")
    val pinNumber: kotlin.String

)
