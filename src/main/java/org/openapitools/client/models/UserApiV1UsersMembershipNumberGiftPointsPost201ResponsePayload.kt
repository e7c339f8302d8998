/*
 * Gson-mapped body with an integer point count and two strings; expired_at stays a raw string and
 * is not parsed into a date type.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberGiftPointsPost201ResponsePayload (

    @SerializedName("points")
    val points: kotlin.Int,

    @SerializedName("pin_number")
    val pinNumber: kotlin.String,

    @SerializedName("expired_at")
    val expiredAt: kotlin.String

)
