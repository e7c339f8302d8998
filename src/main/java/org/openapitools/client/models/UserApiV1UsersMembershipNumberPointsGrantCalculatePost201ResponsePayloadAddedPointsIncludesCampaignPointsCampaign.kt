/*
 * Holds one campaign entry from a points-grant calculation response, with the same fields as the
 * benefit entry. Gson binds each snake_case JSON key through its SerializedName annotation.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The grant rate is a BigDecimal rather than a floating type, the expiry stays an unparsed string,
 * and the period is a separate nested type.
 */
data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesCampaignPointsCampaign (

    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("name")
    val name: kotlin.String,

    @SerializedName("point_grant_rate")
    val pointGrantRate: java.math.BigDecimal,

    @SerializedName("expired_at")
    val expiredAt: kotlin.String,

    @SerializedName("period")
    val period: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesCampaignPointsCampaignPeriod,

    @SerializedName("added_points")
    val addedPoints: kotlin.Int
)
