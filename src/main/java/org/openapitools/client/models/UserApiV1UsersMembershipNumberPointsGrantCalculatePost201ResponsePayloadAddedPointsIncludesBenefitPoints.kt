package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 含まれるbenefitポイント
 */
data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesBenefitPoints (

    @SerializedName("benefit")
    val benefit: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesBenefitPointsBenefit?

)
