/*
 * Holds the single password_reset_token string that Gson reads from the payload object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersPasswordVerifyGet200ResponsePayload (
    @SerializedName("password_reset_token")
    val passwordResetToken: kotlin.String
)
