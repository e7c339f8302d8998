/*
 * Carries one required string, which Gson maps to the JSON key target_membership_number.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberGiftPointsUserStatusGet200ResponsePayload (

    @SerializedName("target_membership_number")
    val targetMembershipNumber: kotlin.String

)
