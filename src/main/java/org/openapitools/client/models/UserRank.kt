/*
 * Holds one user rank as read from JSON by Gson: each constructor property is filled from the
 * snake_case key in its SerializedName annotation, with condition, points rules and calculation
 * term as nested objects.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserRank(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("condition")
    val condition: UserRankCondition,
    @SerializedName("is_auto_rank_down")
    val isAutoRankDown: Boolean,
    @SerializedName("is_default_rank")
    val isDefaultRank: Boolean,
    @SerializedName("points_condition")
    val pointsCondition: UserRankPointsCondition,
    @SerializedName("calculation_term")
    val calculationTerm: UserRankCalculationTerm
)
