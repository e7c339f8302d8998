package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * メールアドレス申請レスポンス
 */
data class UserApiV1UsersMembershipNumberEmailRequestPost201Response(

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberEmailRequestPost201ResponsePayload
)
