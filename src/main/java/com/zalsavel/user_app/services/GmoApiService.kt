package com.zalsavel.user_app.services

import org.openapitools.client.models.GmoTokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The GMO card-token service: turns card details encrypted with the shop's public key into a
 * one-time card token.
 */
interface GmoApiService {
    @FormUrlEncoded
    @POST("ext/api/credit/getToken")
    suspend fun makeToken(
        @Field("encrypted") encrypted: String,
        @Field("shopId") shopID: String,
        @Field("keyHash") keyHash: String
    ): GmoTokenResponse
}
