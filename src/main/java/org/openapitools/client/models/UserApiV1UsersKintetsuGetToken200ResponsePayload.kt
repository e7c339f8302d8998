package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param accessToken アクセストークン必ず存在する
 * @param accessTokenExpiredAt アクセストークンの有効期限必ず存在する
 * @param refreshToken リフレッシュトークン
 * @param refreshTokenExpiredAt リフレッシュトークンの有効期限
 */


data class UserApiV1UsersKintetsuGetToken200ResponsePayload (

    @SerializedName("access_token")
    val accessToken: kotlin.String,

    @SerializedName("access_token_expired_at")
    val accessTokenExpiredAt: kotlin.String,

    @SerializedName("refresh_token")
    val refreshToken: kotlin.String,

    @SerializedName("refresh_token_expired_at")
    val refreshTokenExpiredAt: kotlin.String

)
