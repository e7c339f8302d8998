/*
 * Holds a rank's three integer thresholds, read from minimum_nights_stayed, minimum_usage_amount
 * and minimum_points_earned.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserRankCondition (

    @SerializedName("minimum_nights_stayed")
    val minimumNightsStayed: Int,

    @SerializedName("minimum_usage_amount")
    val minimumUsageAmount: Int,

    @SerializedName("minimum_points_earned")
    val minimumPointsEarned: Int

)
