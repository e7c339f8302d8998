package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * メールアドレス申請リクエスト
 */
data class UserApiV1UsersMembershipNumberEmailRequestPostRequest(

    @SerializedName("email")
    val email: kotlin.String,

    @SerializedName("email_confirmation")
    val emailConfirmation: kotlin.String
)
