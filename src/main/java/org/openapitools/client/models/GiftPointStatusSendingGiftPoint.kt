/*
 * Mirrors GiftPointStatusReturnedGiftPointsInner but swaps returnedAt for expiredAt and adds
 * pinNumber; Gson binds each val by its snake_case key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class GiftPointStatusSendingGiftPoint(
    @SerializedName("id")
    val id: Int,
    @SerializedName("membership_number")
    val membershipNumber: String,
    @SerializedName("points")
    val points: Int,
    @SerializedName("expired_at")
    val expiredAt: String,
    @SerializedName("pin_number")
    val pinNumber: String,
)
