package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param id ギフトポイント ID
 * @param lastName 名前
 * @param points ギフトポイント
 * @param expiredAt 有効期限
 */


data class GiftPointStatusAcceptableGiftPoint (

    @SerializedName("id")
        val id: kotlin.Int,

    @SerializedName("membership_number")
        val membershipNumber: kotlin.String,

    @SerializedName("last_name")
        val lastName: kotlin.String,

    @SerializedName("points")
        val points: kotlin.Int,

    @SerializedName("expired_at")
        val expiredAt: kotlin.String

)
