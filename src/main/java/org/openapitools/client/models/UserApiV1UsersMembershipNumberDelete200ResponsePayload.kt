/*
 * Holds the payload Gson reads into a delete response, grouping the user, ranks, points, term,
 * gift-point status and badges.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys map through SerializedName, so "current_rank" fills currentRank; nextRank
 * is the only nullable field.
 */
data class UserApiV1UsersMembershipNumberDelete200ResponsePayload (
    @SerializedName("user")
    val user: User,
    @SerializedName("current_rank")
    val currentRank: UserRank,
    @SerializedName("user_points")
    val userPoints: UserPoints,
    @SerializedName("present_term")
    val presentTerm: PresentTerm,
    @SerializedName("next_rank")
    val nextRank: UserNextRank?,
    @SerializedName("gift_point_status")
    val giftPointStatus: GiftPointStatus,
    @SerializedName("user_badges")
    val userBadges: kotlin.collections.List<UserBadge>
)
