package org.openapitools.client.infrastructure

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client of one base URL; the last one built is kept for converting error
 * bodies (BaseResponseService).
 */
class ApiClient(
    private val baseUrl: String,
    private val okHttpClientBuilder: OkHttpClient.Builder
) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClientBuilder.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .also { lastRetrofit = it }

    fun <S> createService(serviceClass: Class<S>): S = retrofit.create(serviceClass)

    companion object {
        private var lastRetrofit: Retrofit? = null

        fun getRetrofitInstance(): Retrofit? = lastRetrofit
    }
}
