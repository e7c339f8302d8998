/*
 * Holds an error reply body with a success flag, an Int timestamp, a NotFoundErrorCode and a
 * message, each bound by Gson to its snake_case JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberDelete404Response (

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("timestamp")
    val timestamp: Int,

    @SerializedName("error_code")
    val errorCode: NotFoundErrorCode,

    @SerializedName("error_msg")
    val errorMsg: String

)
