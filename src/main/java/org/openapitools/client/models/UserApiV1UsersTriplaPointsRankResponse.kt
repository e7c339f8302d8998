package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * ランクアップ必要ポイント算出
 * @param success 
 * @param timestamp 
 * @param payload 
 */

data class UserApiV1UsersTriplaPointsRankResponse (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersTriplaPointsRankPayload

)
