/*
 * Describes an error body whose error_code and error_msg are typed as UnauthorizedErrorCode and
 * UnauthorizedErrorAccessToken rather than plain strings.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersInquiryMembershipNumberGet401Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("error_code")
    val errorCode: UnauthorizedErrorCode,

    @SerializedName("error_msg")
    val errorMsg: UnauthorizedErrorAccessToken

)
