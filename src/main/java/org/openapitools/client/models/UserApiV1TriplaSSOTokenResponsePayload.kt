package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param oneTimeAccessToken tripla SSO のワンタイムアクセストークン
 */
data class UserApiV1TriplaSSOTokenResponsePayload (

    @SerializedName("one_time_access_token")
    val oneTimeAccessToken: kotlin.String

)
