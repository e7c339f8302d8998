/*
 * Carries a User together with access, refresh and plain token strings; the two expiry times stay
 * unparsed strings.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each property to the JSON key in its SerializedName, so access_token fills
 * accessToken.
 */
data class UserApiV1UsersInquiryMembershipNumberGet200ResponsePayload (

    @SerializedName("user")
    val user: User,

    @SerializedName("access_token")
    val accessToken: kotlin.String,

    @SerializedName("access_token_expired_at")
    val accessTokenExpiredAt: kotlin.String,

    @SerializedName("refresh_token")
    val refreshToken: kotlin.String,

    @SerializedName("refresh_token_expired_at")
    val refreshTokenExpiredAt: kotlin.String,

    @SerializedName("token")
    val token: kotlin.String

)
