/*
 * Gson-mapped request body carrying a target membership number, an integer point count and a pin,
 * all required and with no defaults.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberGiftPointsPostRequest (

    @SerializedName("target_membership_number")
    val targetMembershipNumber: kotlin.String,

    @SerializedName("points")
    val points: kotlin.Int,

    @SerializedName("pin_number")
    val pinNumber: kotlin.String

)
