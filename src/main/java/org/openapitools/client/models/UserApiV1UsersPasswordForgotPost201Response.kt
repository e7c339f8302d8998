package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param timestamp 現在時刻のタイムスタンプが入る
 */
data class UserApiV1UsersPasswordForgotPost201Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    /* 現在時刻のタイムスタンプが入る */
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersPasswordForgotPost201ResponsePayload

)
