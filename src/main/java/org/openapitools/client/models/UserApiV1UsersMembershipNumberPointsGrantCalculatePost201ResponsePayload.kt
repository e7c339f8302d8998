package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * API固有の情報
 *
 * @param isDryRun ドライランかどうか
 */
data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayload (

    @SerializedName("is_dry-run")
    val isDryRun: kotlin.Boolean,

    @SerializedName("user_points")
    val userPoints: UserPoints,

    @SerializedName("added_points")
    val addedPoints: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPoints

)
