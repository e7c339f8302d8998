package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param reason 【ユーザ】退会理由テキスト
 * @param isDeleteRequest 【ユーザ】退会処理フラグ
 */

data class UserApiV1UsersMembershipNumberDeleteRequest1 (

    /* 【ユーザ】退会理由テキスト */
    @SerializedName("reason")
    val reason: String? = null,

    /* 【ユーザ】退会処理フラグ */
    @SerializedName("is_delete_request")
    val isDeleteRequest: Boolean? = null

)
