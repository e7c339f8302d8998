/*
 * Holds a sign-in 401 error body. Unlike the other sign-in error bodies, error_msg is parsed into
 * UnauthorizedErrorLogin rather than a plain string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersSignInPost401Response (

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("timestamp")
    val timestamp: Int,

    @SerializedName("error_code")
    val errorCode: UnauthorizedErrorCode,

    @SerializedName("error_msg")
    val errorMsg: UnauthorizedErrorLogin

)
