package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param membershipNumber 会員番号
 */


data class UserApiV1UsersKintetsuLinkagePostRequest (

    /* 会員番号 */
    @SerializedName("membership_number")
    val membershipNumber: kotlin.String

)
