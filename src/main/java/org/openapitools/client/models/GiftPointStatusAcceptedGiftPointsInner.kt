package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param id ギフトポイント ID
 * @param points ギフトポイント
 */


data class GiftPointStatusAcceptedGiftPointsInner (

    @SerializedName("id")
        val id: kotlin.Int,

    @SerializedName("membership_number")
        val membershipNumber: kotlin.String,

    @SerializedName("points")
        val points: kotlin.Int,

    @SerializedName("accepted_at")
        val acceptedAt: kotlin.String

)
