package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param dryRun シミュレーション実行部分(dry-runがtrueの場合は実際の交換が行われず、実行結果をシミュレーション)
 * @param points 交換するポイント数
 */
data class UserApiV1UsersMembershipNumberGifteeExchangePostRequest(
    @SerializedName(value = "dry-run")
    val dryRun: kotlin.Boolean,
    @SerializedName(value = "points")
    val points: kotlin.Int
)
