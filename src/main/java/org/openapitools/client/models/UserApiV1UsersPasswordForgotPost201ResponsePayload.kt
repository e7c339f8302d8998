package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param message メール送信完了した場合はメールアドレス、SMS送信完了した場合は電話番号が入る
 */
data class UserApiV1UsersPasswordForgotPost201ResponsePayload (

    /* メール送信完了した場合はメールアドレス、SMS送信完了した場合は電話番号が入る */
    @SerializedName("message")
    val message: kotlin.String,

    @SerializedName("send_to")
    val sendTo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

)
