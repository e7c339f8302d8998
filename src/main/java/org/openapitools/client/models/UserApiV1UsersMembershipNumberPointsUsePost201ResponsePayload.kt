/*
 * Gson payload of the points-use response; SerializedName maps the hyphenated key is_dry-run,
 * which a Kotlin name cannot contain.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsUsePost201ResponsePayload (

    @SerializedName("is_dry-run")
    val isDryRun: kotlin.Boolean,

    @SerializedName("user_points")
    val userPoints: UserPoints,

    @SerializedName("used_points")
    val usedPoints: kotlin.Int

)
