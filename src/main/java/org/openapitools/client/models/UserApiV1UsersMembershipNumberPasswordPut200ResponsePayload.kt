/*
 * Holds what a successful password update returns, which is the user plus an access token and a
 * refresh token, each with its expiry.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The expiry values stay raw strings, so any parsing into dates is left to the caller, and the
 * snake_case JSON keys map to camelCase properties.
 */
data class UserApiV1UsersMembershipNumberPasswordPut200ResponsePayload (

    @SerializedName(value = "user")
    val user: User,

    @SerializedName(value = "access_token")
    val accessToken: kotlin.String,

    @SerializedName(value = "access_token_expired_at")
    val accessTokenExpiredAt: kotlin.String,

    @SerializedName(value = "refresh_token")
    val refreshToken: kotlin.String,

    @SerializedName(value = "refresh_token_expired_at")
    val refreshTokenExpiredAt: kotlin.String

)
