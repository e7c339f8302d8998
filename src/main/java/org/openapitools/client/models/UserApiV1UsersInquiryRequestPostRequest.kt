/*
 * Request body of two strings, phone_number and birthday, which Gson writes under those JSON keys.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersInquiryRequestPostRequest (

    @SerializedName("phone_number")
    val phoneNumber: kotlin.String,

    @SerializedName("birthday")
    val birthday: kotlin.String

)
