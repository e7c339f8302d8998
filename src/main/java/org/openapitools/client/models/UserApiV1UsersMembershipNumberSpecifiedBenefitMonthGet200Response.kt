/*
 * Gson wrapper for the specified-benefit-month response, with the same success, timestamp and
 * payload layout as the specifiable-months response.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayload

)
