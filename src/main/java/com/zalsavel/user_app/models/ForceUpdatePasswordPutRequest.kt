/*
 * Request body for a forced password update, serialized by Gson with snake_case keys. All five
 * fields are non-null strings, and the new password is sent with its confirmation.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName

data class ForceUpdatePasswordPutRequest(
    @SerializedName("email") val email: String,
    @SerializedName("membership_number") val membershipNumber: String,
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("new_password_confirmation") val newPasswordConfirmation: String,
)
