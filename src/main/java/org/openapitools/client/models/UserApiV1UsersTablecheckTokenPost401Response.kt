package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * タブレットチェック用の未認証ユーザーを登録のセッション切れ
 * @param success 
 * @param timestamp 
 * @param errorCode 
 * @param errorMsg 
 */

data class UserApiV1UsersTablecheckTokenPost401Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("error_code")
    val errorCode: UnauthorizedErrorCode,

    @SerializedName("error_msg")
    val errorMsg: UnauthorizedErrorAccessToken

)
