/*
 * Holds a rank's point rules; the grant rate is a BigDecimal for exact decimals, and only
 * points_days_valid may be null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserRankPointsCondition (

    @SerializedName("point_grant_rate")
    val pointGrantRate: java.math.BigDecimal,

    @SerializedName("with_expiry")
    val withExpiry: Boolean,

    @SerializedName("points_days_valid")
    val pointsDaysValid: Int?

)
