package com.zalsavel.user_app.services

import com.zalsavel.user_app.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GmoApiHelper {
    /**
     * The token service lives outside the app's backends, at BuildConfig.GMO_API_URL, and takes no
     * app headers or token.
     */
    fun getApiServices(): GmoApiService = Retrofit.Builder()
        .baseUrl(BuildConfig.GMO_API_URL)
        .client(OkHttpClient.Builder().build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(GmoApiService::class.java)
}
