/*
 * Gson request body for using points; SerializedName maps the hyphenated JSON key dry-run onto a
 * legal Kotlin name.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsUsePostRequest (

    @SerializedName("dry-run")
    val dryRun: kotlin.Boolean,

    @SerializedName("points")
    val points: kotlin.Int

)
