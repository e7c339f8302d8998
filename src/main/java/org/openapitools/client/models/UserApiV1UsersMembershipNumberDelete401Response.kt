package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param success 成功/失敗
 * @param timestamp タイムスタンプ
 */
data class UserApiV1UsersMembershipNumberDelete401Response (
    /* 成功/失敗 */
    @SerializedName("success")
    val success: kotlin.Boolean,
    /* タイムスタンプ */
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("error_code")
    val errorCode: UnauthorizedErrorCode,
    @SerializedName("error_msg")
    val errorMsg: UnauthorizedErrorAccessToken
)
