/*
 * Payload of a giftee exchange response. Gson maps each JSON key, such as is_dry-run, onto the
 * property declared under it.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Only expiredAt and resultUrl may hold null. userPoints nests a UserPoints object.
 */
data class UserApiV1UsersMembershipNumberGifteeExchangePost201ResponsePayload(
    @SerializedName(value = "is_dry-run")
    val isDryRun: kotlin.Boolean,
    @SerializedName(value = "used_points")
    val usedPoints: kotlin.Int,
    @SerializedName(value = "exchanged_points")
    val exchangedPoints: kotlin.Int,
    @SerializedName(value = "expired_at")
    val expiredAt: kotlin.String?,
    @SerializedName(value = "result_url")
    val resultUrl: kotlin.String?,
    @SerializedName(value = "user_points")
    val userPoints: UserPoints
)
