/*
 * Provides an ApiService for the Nansei base URL, with TokenAuthenticator but OkHttp's default
 * timeouts. Its interceptor mixes both header schemes. It sends the lang query parameter and a
 * Bearer Authorization header as ApiHelper does, plus APP_VERSION, DEVICE_INFO and LANGUAGE
 * headers like the check-in/out client, so the locale is sent twice.
 */
package com.zalsavel.user_app.services

import android.os.Build

import com.google.gson.Gson
import com.zalsavel.user_app.models.ApiError
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.TokenAuthenticator

import okhttp3.OkHttpClient

import org.openapitools.client.infrastructure.ApiClient

object ApiHelperNansei {
    private val apiClient: ApiClient = ApiClient(
        AppState.envConfig.baseUrlNansei,
        OkHttpClient.Builder()
            .authenticator(TokenAuthenticator())
            .addInterceptor { chain ->
                val original = chain.request()
                // Read on each request, so token changes apply to the next call.
                val token = LoginState.instance.accessToken.value
                val url =
                    original.url.newBuilder()
                        .addQueryParameter("lang", AppState.localeConfig.currentLocaleCodeForApi)
                        .build()
                val appVersion = "2.4.5"
                // Build.MODEL is the model name reported by the platform, unlike the
                // AppState.deviceInfo used by the check-in/out client.
                val deviceInfo = Build.MODEL
                val request =
                    original.newBuilder()
                        .header("Authorization", "Bearer $token")
                        .header("AUTHORIZATION-CLIENT", AppState.envConfig.currentTenant.toString())
                        .header("APP_VERSION", appVersion)
                        .header("Device-Type", "android")
                        .header("DEVICE_INFO", deviceInfo)
                        .header("LANGUAGE", AppState.localeConfig.currentLocaleCodeForApi)
                        .url(url)
                        .method(original.method, original.body)
                val response = chain.proceed(request.build())
                return@addInterceptor response
            }
    )

    val apiService: ApiService
        get() = apiClient.createService(ApiService::class.java)

    fun convertApiError(data: String): ApiError {
        val gson = Gson()
        return gson.fromJson(data, ApiError::class.java)
    }
}
