/*
 * Holds the one User object Gson reads from the user key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersPost201ResponsePayload (
    @SerializedName("user")
    val user: User
)
