package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param points 通常ポイント
 * @param expiredAt 有効期限
 */
data class UserPointsCurrentPointDetailsCommonPoints(

    @SerializedName("points")  val points: kotlin.Int, 

    @SerializedName("expired_at")  val expiredAt: kotlin.String?

)
