package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * FCMトークン更新リクエスト
 */
data class UserApiV1UsersMembershipNumberFcmTokenPostRequest(

    @SerializedName("fcm_token")
    val fcmToken: kotlin.String?,

    @SerializedName("uuid")
    val uuid: kotlin.String
)
