/*
 * Gson wrapper for the specifiable-benefit-months response, pairing a success flag and an integer
 * timestamp with the payload that lists the months.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayload

)
