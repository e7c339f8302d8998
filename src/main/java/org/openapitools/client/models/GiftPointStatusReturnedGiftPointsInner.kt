/*
 * Gson fills each val from the snake_case JSON key in its @SerializedName; returnedAt is kept as
 * an unparsed string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class GiftPointStatusReturnedGiftPointsInner(
    @SerializedName("id")
    val id: Int,
    @SerializedName("membership_number")
    val membershipNumber: String,
    @SerializedName("points")
    val points: Int,
    @SerializedName("returned_at")
    val returnedAt: String,
)
