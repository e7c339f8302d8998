package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param membershipNumber 会員番号
 * @param code 会員紐付けの認証コード
 */


data class UserApiV1UsersKintetsuLinkageVerifyPostRequest (

    /* 会員番号 */
    @SerializedName("membership_number")
    val membershipNumber: kotlin.String,

    /* 会員紐付けの認証コード */
    @SerializedName("code")
    val code: kotlin.String

)
