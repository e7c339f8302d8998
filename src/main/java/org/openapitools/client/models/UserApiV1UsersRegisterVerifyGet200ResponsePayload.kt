/*
 * Carries the single token string nested in the register-verify reply's payload.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersRegisterVerifyGet200ResponsePayload (

    @SerializedName("token")
    val token: kotlin.String

)
