/*
 * Immutable trio of integer totals for amount used, nights stayed and points earned, mapped by
 * Gson from snake_case JSON keys.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class PresentTerm (
    @SerializedName("total_used_amount")
    val totalUsedAmount: kotlin.Int,
    @SerializedName("total_nights_stayed")
    val totalNightsStayed: kotlin.Int,
    @SerializedName("total_points_earned")
    val totalPointsEarned: kotlin.Int
)
