/*
 * Grant request body: a dry-run flag sent under the key dry-run and a point count.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsGrantPostRequest (
    @SerializedName("dry-run")
    val dryRun: kotlin.Boolean,
    @SerializedName("points")
    val points: kotlin.Int
)
