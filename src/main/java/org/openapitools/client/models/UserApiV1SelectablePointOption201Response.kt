package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param success レスポンスのステータス
 * @param timestamp レスポンスのタイムスタンプ
 */
data class UserApiV1SelectablePointOption201Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersSelectablePointOption201ResponsePayload

)
