package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param id ポイント履歴ID
 * @param issueIdentity 発行番号
 * @param usedPoints 使用したポイント
 * @param exchangedPoints 引き換えたポイント
 * @param expiredAt 有効期限
 * @param resultUrl 結果ページのURL
 */

data class PointHistoryGifteePointHistory (
    @SerializedName("id")
    val id: Int,
    @SerializedName("issue_identity")
    val issueIdentity: String,
    @SerializedName("used_points")
    val usedPoints: Int,
    @SerializedName("exchanged_points")
    val exchangedPoints: Int,
    @SerializedName("expired_at")
    val expiredAt: String?,
    @SerializedName("result_url")
    val resultUrl: String?
)
