/*
 * Gson maps an unauthorized reply body onto these fields, and the SerializedName keys turn
 * error_code and error_msg into the typed errorCode and errorMsg properties.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1AuthTokenRefreshPost401Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("error_code")
    val errorCode: UnauthorizedErrorCode,

    @SerializedName("error_msg")
    val errorMsg: UnauthorizedErrorRefreshToken

)
