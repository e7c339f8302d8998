/*
 * Provides an ApiService bound to the check-in/out base URL. It is built once, with 60-second
 * timeouts and no authenticator. Its interceptor uses a header scheme unlike ApiHelper's: the raw
 * token goes in AUTH_TOKEN without a Bearer prefix, and the language travels as a header, not a
 * query parameter. Device info comes from AppState, and the URL is left unchanged.
 */
package com.zalsavel.user_app.services

import com.google.gson.Gson
import com.zalsavel.user_app.models.ApiError
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.openapitools.client.infrastructure.ApiClient

object ApiHelperCheckInOut {
    private val apiClient: ApiClient = ApiClient(
        AppState.envConfig.baseUrlCheckInOut,
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val original = chain.request()
                val token = LoginState.instance.accessToken.value
                val request = original.newBuilder()
                    .header("DEVICE_INFO", AppState.deviceInfo)
                    .header("DEVICE_TYPE", "android")
                    .header("AUTH_TOKEN", token)
                    .header("LANGUAGE", AppState.localeConfig.currentLocaleCodeForApi)
                    .header("APP_VERSION", "2.4.5")
                    .url(original.url)
                    .method(original.method, original.body)
                val response = chain.proceed(request.build())
                return@addInterceptor response
            }
    )

    val apiService: ApiService
        get() = apiClient.createService(ApiService::class.java)

    /**
     * Parses an error body with Gson the same way ApiHelper.convertApiError does.
     */
    fun convertApiError(data: String): ApiError {
        val gson = Gson()
        return gson.fromJson(data, ApiError::class.java)
    }
}
