package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * タブレットチェック用の未認証ユーザーを登録
 * @param token 
 */

data class UserApiV1UsersTablecheckTokenPost201ResponsePayload (

    @SerializedName("token")
    val token: kotlin.String

)
