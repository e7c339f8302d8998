/*
 * Describes an error body shaped like the 401 one, except that error_code is a NotFoundErrorCode
 * and error_msg is free text.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersInquiryMembershipNumberGet404Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("error_code")
    val errorCode: NotFoundErrorCode,

    @SerializedName("error_msg")
    val errorMsg: kotlin.String

)
