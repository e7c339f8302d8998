package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param phoneNumber 登録されている電話番号のマスク状態
 * @param email 登録されているメールアドレスのマスク状態
 */
data class UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo (

    /* 登録されている電話番号のマスク状態 */
    @SerializedName("phone_number")
    val phoneNumber: kotlin.String? = null,

    /* 登録されているメールアドレスのマスク状態 */
    @SerializedName("email")
    val email: kotlin.String? = null

)
