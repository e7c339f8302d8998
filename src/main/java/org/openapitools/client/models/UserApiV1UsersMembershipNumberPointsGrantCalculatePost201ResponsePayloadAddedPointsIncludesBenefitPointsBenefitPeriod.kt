/*
 * Holds the start_at and end_at bounds of a benefit's period as raw strings, bound by Gson.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesBenefitPointsBenefitPeriod (

    @SerializedName("start_at")
    val startAt: kotlin.String,

    @SerializedName("end_at")
    val endAt: kotlin.String
)
