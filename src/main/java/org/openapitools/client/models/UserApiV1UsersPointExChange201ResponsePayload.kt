/*
 * Gson maps a point exchange result: used and exchanged counts, a result URL, the user's points
 * and a nullable expiry string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The key is_dry-run has a hyphen, which a Kotlin name cannot hold, so SerializedName binds it to
 * isDryRun.
 */
data class UserApiV1UsersPointExChange201ResponsePayload (
    @SerializedName("is_dry-run")
    val isDryRun: kotlin.Boolean,
    @SerializedName("used_points")
    val usedPoints: kotlin.Int,
    @SerializedName("exchanged_points")
    val exchangedPoints: kotlin.Int,
    @SerializedName("expired_at")
    val expiredAt: kotlin.String?,
    @SerializedName("result_url")
    val resultUrl: kotlin.String,
    @SerializedName("user_points")
    val userPoints: UserPointExChange
)
