/*
 * Retrofit interface that posts form-encoded fields to the token endpoint and returns the raw
 * Response, so callers check the HTTP status themselves.
 */
package com.zalsavel.user_app.services

import org.openapitools.client.models.TokenKintetsuResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface KintetsuService {
    @FormUrlEncoded
    @POST("/api/connect/v1/token")
    suspend fun getToken(
        @FieldMap request: Map<String, String>
    ): Response<TokenKintetsuResponse>

}
