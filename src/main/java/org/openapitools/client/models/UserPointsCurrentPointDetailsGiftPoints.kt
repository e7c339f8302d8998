package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param points 譲渡ポイント
 * @param earliestExpirationPoints 譲渡ポイントの内、一番早く期限切れを起こすポイント
 * @param expiredAt 一番早く期限切れを起こすポイントが有効な期限
 */
data class UserPointsCurrentPointDetailsGiftPoints(

    @SerializedName("points")  val points: kotlin.Int, 

    @SerializedName("earliest_expiration_points")  val earliestExpirationPoints: kotlin.Int?, 

    @SerializedName("expired_at")  val expiredAt: kotlin.String?

)
