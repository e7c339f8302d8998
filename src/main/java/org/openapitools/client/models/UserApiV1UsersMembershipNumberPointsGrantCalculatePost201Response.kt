package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * ポイント計算シミュレーション 付与ポイント計算
 *
 * @param success リクエストが成功したか
 * @param timestamp unixタイムスタンプ
 * @param payload API固有の情報
 */
data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayload

)
