package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * トークン発行リクエスト
 * @param grantType 認証タイプ
 * @param code 認可コード
 * @param redirectUri リダイレクトURI
 */
data class KintetsuTokenRequest (
    /* 認証タイプ */
    @SerializedName("grant_type")
    val grantType: String?,

    /* 認可コード */
    @SerializedName("code")
    val code: String,

    /* リダイレクトURI */
    @SerializedName("redirect_uri")
    val redirectUri: String,

    @SerializedName("client_id")
    val clientId: String
)
