/*
 * Holds a point amount with an optional expiry, kept as the raw expired_at string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class CommonPoints(
    @SerializedName("points")
    val points: Int,
    @SerializedName("expired_at")
    val expiredAt: String?,
)
