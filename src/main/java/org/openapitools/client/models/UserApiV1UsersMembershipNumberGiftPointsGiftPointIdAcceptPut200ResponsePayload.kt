package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 受取情報
 *
 * @param points ギフトの獲得ポイント数
 */
data class UserApiV1UsersMembershipNumberGiftPointsGiftPointIdAcceptPut200ResponsePayload(

    @SerializedName("points")
    val points: kotlin.Int,

    @SerializedName("accepted_at")
    val acceptedAt: kotlin.String
)
