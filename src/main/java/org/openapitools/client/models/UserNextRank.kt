package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 1つ上のランク情報
 * @param rankData 
 * @param requiredNightsStayed ランクアップ必要宿泊数
 * @param requiredUsageAmount ランクアップ必要利用金額
 * @param requiredPointsEarned ポイント獲得時のランクアップに必要なポイント
 */

data class UserNextRank (

    @SerializedName("rank_data")
    val rankData: UserRank,

    @SerializedName("required_nights_stayed")
    val requiredNightsStayed: kotlin.Int,

    @SerializedName("required_usage_amount")
    val requiredUsageAmount: kotlin.Int,

    @SerializedName("required_points_earned")
    val requiredPointsEarned: kotlin.Int? = null

)
