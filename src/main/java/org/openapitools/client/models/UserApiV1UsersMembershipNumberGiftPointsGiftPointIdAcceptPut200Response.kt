package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * ポイント受取レスポンス
 */
data class UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200Response(

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200ResponsePayload
)
