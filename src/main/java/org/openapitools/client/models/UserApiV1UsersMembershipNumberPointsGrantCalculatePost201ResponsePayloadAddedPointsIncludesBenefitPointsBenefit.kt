/*
 * Holds one benefit entry from a points-grant calculation response. Gson fills it by matching each
 * snake_case JSON key to a property through its SerializedName annotation.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The grant rate is a BigDecimal rather than a floating type, the expiry stays an unparsed string,
 * and the period is a separate nested type.
 */
data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesBenefitPointsBenefit (

    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("name")
    val name: kotlin.String,

    @SerializedName("point_grant_rate")
    val pointGrantRate: java.math.BigDecimal,

    @SerializedName("expired_at")
    val expiredAt: kotlin.String,

    @SerializedName("period")
    val period: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesBenefitPointsBenefitPeriod,

    @SerializedName("added_points")
    val addedPoints: kotlin.Int
)
