package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * ランクアップ必要ポイント算出
 * @param timestamp 
 * @param currentRank 
 * @param nextRank 
 */

data class UserApiV1UsersTriplaPointsRankPayload (

    val timestamp: kotlin.Int,

    @SerializedName("current_rank")
    val currentRank: UserRank,

    @SerializedName("next_rank")
    val nextRank: UserNextRank?

)
