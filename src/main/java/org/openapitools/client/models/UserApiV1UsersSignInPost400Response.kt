/*
 * Gson reads a sign-in 400 error body into this class, matching each JSON key named in
 * SerializedName to its field.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersSignInPost400Response (

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("timestamp")
    val timestamp: Int,

    @SerializedName("error_code")
    val errorCode: BadRequestErrorCode,

    @SerializedName("error_msg")
    val errorMsg: String

)
