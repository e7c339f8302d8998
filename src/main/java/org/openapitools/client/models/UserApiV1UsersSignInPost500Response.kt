/*
 * Holds a sign-in 500 error body. error_code is typed as ServerErrorErrorCode, and the other three
 * fields map like the other error bodies.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersSignInPost500Response (

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("timestamp")
    val timestamp: Int,

    @SerializedName("error_code")
    val errorCode: ServerErrorErrorCode,

    @SerializedName("error_msg")
    val errorMsg: String

)
