/*
 * Request body of three required strings, serialized by Gson under snake_case keys: a reset token
 * and a new password given twice.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersPasswordResetPutRequest (
    @SerializedName("password_reset_token")
    val passwordResetToken: kotlin.String,
    @SerializedName("new_password")
    val newPassword: kotlin.String,
    @SerializedName("new_password_confirmation")
    val newPasswordConfirmation: kotlin.String
)
