/*
 * Holds the sign-in payload: access and refresh tokens with their expiry values, an isCreate flag,
 * and nested user, rank, point, term and gift-point objects, each bound by Gson to a snake_case
 * key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * nextRank is the only nullable field, so readers must handle its absence; the expiry values stay
 * raw strings, and any date parsing is left to the code that reads them.
 */
data class UserApiV1UsersSignInPost200ResponsePayload (

    @SerializedName("access_token")
    val accessToken: kotlin.String,

    @SerializedName("access_token_expired_at")
    val accessTokenExpiredAt: kotlin.String,

    @SerializedName("refresh_token")
    val refreshToken: kotlin.String,

    @SerializedName("refresh_token_expired_at")
    val refreshTokenExpiredAt: kotlin.String,

    @SerializedName("is_create")
    val isCreate: kotlin.Boolean,

    @SerializedName("user")
    val user: User,

    @SerializedName("current_rank")
    val currentRank: UserRank,

    @SerializedName("user_points")
    val userPoints: UserPoints,

    @SerializedName("present_term")
    val presentTerm: PresentTerm,

    @SerializedName("next_rank")
    val nextRank: UserNextRank?,

    @SerializedName("gift_point_status")
    val giftPointStatus: GiftPointStatus

)
