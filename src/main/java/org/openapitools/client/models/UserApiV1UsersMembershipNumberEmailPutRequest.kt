package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * メールアドレス更新リクエスト
 *
 * @param otpExemptionFlag OTP 除外フラグ（デフォルト false）
 */
data class UserApiV1UsersMembershipNumberEmailPutRequest(

    @SerializedName("email")
    val email: kotlin.String,

    @SerializedName("code")
    val code: kotlin.String? = null,

    @SerializedName("otp_exemption_flag")
    val otpExemptionFlag: kotlin.Boolean? = false
)
