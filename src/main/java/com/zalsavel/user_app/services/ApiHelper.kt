/*
 * Builds the main API client and hands out ApiService instances from it. Each request passes an
 * interceptor that appends the lang query parameter and sets bearer, tenant, build and device
 * headers from LoginState and AppState at send time. This means token or locale changes apply
 * without rebuilding the client. The main client adds TokenAuthenticator and 60-second timeouts.
 * apiServiceWithoutTokenAuthenticator builds a separate client without these and without the
 * Miyako Authorization-Type header.
 */
package com.zalsavel.user_app.services

import com.google.gson.Gson
import com.zalsavel.user_app.models.ApiError
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.TokenAuthenticator

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.openapitools.client.infrastructure.ApiClient

object ApiHelper {
    /**
     * Created once, when ApiHelper is first used, so the base URL is fixed from AppState.envConfig
     * at that moment.
     */
    private val apiClient: ApiClient = ApiClient(
        AppState.envConfig.baseUrl,
        OkHttpClient.Builder()
            .authenticator(TokenAuthenticator())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val original = chain.request()
                // Read on every request, so the current token is sent even after it changes.
                val token = LoginState.instance.accessToken.value
                val url = original.url.newBuilder()
                    .addQueryParameter("lang", AppState.localeConfig.currentLocaleCodeForApi).build()
                val request =
                    original.newBuilder().header("Authorization", "Bearer $token")
                        .header("AUTHORIZATION-CLIENT", AppState.envConfig.currentTenant.toString())
                        .header("Build-Version", "2.4.5")
                        .header("Device-Type", "android").url(url)
                        .method(original.method, original.body)
                // Must run before build() so the optional Authorization-Type header is part of the
                // sent request.
                addAuthorizationType(request)
                val response = chain.proceed(request.build())
                return@addInterceptor response
            }
    )

    val apiService: ApiService
        get() = apiClient.createService(ApiService::class.java)

    @JvmName("getApiServiceFunction")
    fun getApiService(): ApiService = apiService

    val apiServiceWithoutTokenAuthenticator: ApiService
        get() {
            // A new OkHttpClient and ApiClient are built on every access, with OkHttp's default
            // timeouts.
            val client = ApiClient(
                AppState.envConfig.baseUrl,
                OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        val original = chain.request()
                        val token = LoginState.instance.accessToken.value
                        val url = original.url.newBuilder()
                            .addQueryParameter("lang", AppState.localeConfig.currentLocaleCodeForApi)
                            .build()
                        val request =
                            original.newBuilder().header("Authorization", "Bearer $token")
                                .header(
                                    "AUTHORIZATION-CLIENT",
                                    AppState.envConfig.currentTenant.toString()
                                )
                                .header("Build-Version", "2.4.5")
                                .header("Device-Type", "android").url(url)
                                .method(original.method, original.body)
                        val response = chain.proceed(request.build())
                        return@addInterceptor response
                    }
            )
            return client.createService(ApiService::class.java)
        }

    /**
     * Malformed JSON makes Gson throw instead of returning an ApiError.
     */
    fun convertApiError(data: String): ApiError {
        val gson = Gson()
        return gson.fromJson(data, ApiError::class.java)
    }

    fun addAuthorizationType(requestBuilder: Request.Builder) {
        // Only the Miyako tenant gets the header, taken from AppState.miyakoLoginType; other
        // tenants leave the builder unchanged.
        if (AppState.envConfig.currentTenant != Tenant.Miyako) {
            return
        }
        requestBuilder.header("Authorization-Type", AppState.miyakoLoginType.value)

    }
}
