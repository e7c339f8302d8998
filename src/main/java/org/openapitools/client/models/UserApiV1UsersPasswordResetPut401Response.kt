/*
 * Gson maps a JSON body with a success flag, integer timestamp, typed error code and error message
 * into immutable fields by their snake_case keys.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersPasswordResetPut401Response (
    @SerializedName("success")
    val success: kotlin.Boolean,
    @SerializedName("timestamp")
    val timestamp: kotlin.Int,
    @SerializedName("error_code")
    val errorCode: UnauthorizedErrorCode,
    @SerializedName("error_msg")
    val errorMsg: UnauthorizedErrorOnlyTenant
)
