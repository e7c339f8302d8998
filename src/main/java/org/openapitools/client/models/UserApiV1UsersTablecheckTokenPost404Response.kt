package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * タブレットチェック用の未認証ユーザーを登録のタブレットなし
 * @param success 
 * @param timestamp 
 * @param errorCode 
 * @param errorMsg Terminal Not Found: Cannot Find Terminal Data.
 */

data class UserApiV1UsersTablecheckTokenPost404Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("error_code")
    val errorCode: NotFoundErrorCode,

    @SerializedName("error_msg")
    val errorMsg: kotlin.String

)
