package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param membershipNumber 会員番号
 * @param email 登録されたメールアドレス
 * @param birthDay 誕生日
 * @param phoneNumber 電話番号
 */
data class UserApiV1UsersPasswordForgotPostRequest (

    @SerializedName("membership_number")
    val membershipNumber: kotlin.String? = null,

    @SerializedName("email")
    val email: kotlin.String? = null,

    @SerializedName("birthday")
    val birthDay: kotlin.String? = null,

    @SerializedName("phone_number")
    val phoneNumber: kotlin.String? = null

)
