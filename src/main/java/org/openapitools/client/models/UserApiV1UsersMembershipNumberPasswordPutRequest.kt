/*
 * Request body for a password change, serialized by Gson under snake_case keys, and the class
 * itself does not compare newPassword with its confirmation.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPasswordPutRequest (

    @SerializedName(value = "current_password")
    val currentPassword: kotlin.String,

    @SerializedName(value = "new_password")
    val newPassword: kotlin.String,

    @SerializedName(value = "new_password_confirmation")
    val newPasswordConfirmation: kotlin.String

)
