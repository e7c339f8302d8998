/*
 * Holds a sign-in 403 error body. Gson parses error_code into RequiredUpdateClientAppErrorCode,
 * and error_msg stays plain text.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersSignInPost403Response (

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("timestamp")
    val timestamp: Int,

    @SerializedName("error_code")
    val errorCode: RequiredUpdateClientAppErrorCode,

    @SerializedName("error_msg")
    val errorMsg: String

)
