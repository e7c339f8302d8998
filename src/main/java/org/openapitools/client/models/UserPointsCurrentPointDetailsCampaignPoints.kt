package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param points キャンペーンポイント
 * @param expiredAt 有効期限
 * @param earliestExpirationPoints キャンペーンポイントの内、一番早く期限切れを起こすポイント
 */
data class UserPointsCurrentPointDetailsCampaignPoints(

    @SerializedName("points")  val points: kotlin.Int, 

    @SerializedName("expired_at")  val expiredAt: kotlin.String?, 

    @SerializedName("earliest_expiration_points")  val earliestExpirationPoints: kotlin.Int? = null

)
