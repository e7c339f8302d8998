package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 指定した会員番号の保有クーポンリスト
 *
 * @param success 成功/失敗
 * @param timestamp タイムスタンプ
 */
data class UserApiV1UsersMembershipNumberCouponsGet200Response (
    /* 成功/失敗 */
    @SerializedName("success")
    val success: kotlin.Boolean,
    /* タイムスタンプ */
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberCouponsGet200ResponsePayload
)
