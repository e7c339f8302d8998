/*
 * Grant reply payload: Gson fills the dry-run flag from the key is_dry-run, alongside a UserPoints
 * object and the added point count.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsGrantPost201ResponsePayload (
    @SerializedName("is_dry-run")
    val isDryRun: kotlin.Boolean,
    @SerializedName("user_points")
    val userPoints: UserPoints,
    @SerializedName("added_points")
    val addedPoints: kotlin.Int
)
