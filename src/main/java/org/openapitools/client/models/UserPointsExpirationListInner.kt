package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param pointType ポイント種別
 * @param points ポイント
 * @param expiredAt ポイントの有効期限
 * @param pointTypeText ポイント種別テキスト
 */
data class UserPointsExpirationListInner(

    @SerializedName("point_type")  val pointType: PointType, 

    @SerializedName("points")  val points: kotlin.Int, 

    @SerializedName("expired_at")  val expiredAt: kotlin.String?, 

    @SerializedName("point_type_text")  val pointTypeText: kotlin.String? = null

)
