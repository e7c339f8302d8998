/*
 * Gson decodes this envelope of a success flag, a timestamp and a payload that holds booking
 * entries.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


/**
 * As a data class, equality and hashCode compare all three properties.
 */
data class UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberBookingInformationsStayingGet200ResponsePayload

)
