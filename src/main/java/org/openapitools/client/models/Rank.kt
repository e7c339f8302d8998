/*
 * Immutable rank definition with an id and a name, nested rank and points conditions, and flags
 * for automatic rank-down and for being the default rank.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class Rank (
    @SerializedName("id")
    val id: kotlin.Int,
    @SerializedName("name")
    val name: kotlin.String,
    @SerializedName("condition")
    val condition: UserRankCondition,
    @SerializedName("is_auto_rank_down")
    val isAutoRankDown: kotlin.Boolean,
    @SerializedName("is_default_rank")
    val isDefaultRank: kotlin.Boolean,
    @SerializedName("points_condition")
    val pointsCondition: UserRankPointsCondition
)
