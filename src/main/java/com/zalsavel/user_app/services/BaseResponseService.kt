/*
 * Turns the outcome of a suspending API call into a ResultResponse, mapping server-reported
 * failures and thrown exceptions to an ErrorObject with a detail code, an error code and a
 * message. apiCall is the entry point. For an HttpException, createHttpError tries to parse the
 * error body with the shared Retrofit converter and falls back to a code chosen from the HTTP
 * status alone. Fallback messages are string resources read through MainActivity's static context,
 * so that context must be set whenever an error path runs.
 */
package com.zalsavel.user_app.services

import android.text.TextUtils
import androidx.annotation.StringRes
import com.google.gson.stream.MalformedJsonException
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.networking.ErrorObject
import com.zalsavel.user_app.utils.networking.NetworkUtils
import com.zalsavel.user_app.utils.networking.ResultResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.models.ApiObjectResponse
import retrofit2.Converter
import retrofit2.HttpException

open class BaseResponseService {
    /**
     * The success flag of the ApiObjectResponse envelope picks the branch. Exceptions from the
     * call are mapped rather than rethrown, except cancellation.
     */
    suspend fun <T> apiCall(call: suspend () -> ApiObjectResponse<T>): ResultResponse<T> {
        return try {
            val response = call()
            if (response.success) {
                if (response.data != null) {
                    // Any exception while building the success result becomes API_UNCAUGHT_ERROR
                    // and does not reach the outer catch.
                    try {
                        ResultResponse.success(response.data!!)
                    } catch (_: Exception) {
                        ResultResponse.failure(ErrorObject(ErrorObject.API_UNCAUGHT_ERROR, 0, getString(R.string.error_api_other)))
                    }
                } else {
                    // A success flag with null data is reported as an invalid-format reply.
                    ResultResponse.failure(ErrorObject(ErrorObject.API_DATA_EMPTY, 0, getString(R.string.error_api_invalid_format)))
                }
            } else {
                // The server's own codes and message are kept only when a message is present. An
                // empty message gives API_ERROR_MSG_EMPTY with error code 0.
                if (response.errorMsg.isNotEmpty()) {
                    ResultResponse.failure(
                        ErrorObject(
                            response.detailCode,
                            response.errorCode,
                            response.errorMsg
                        )
                    )
                } else {
                    ResultResponse.failure(ErrorObject(ErrorObject.API_ERROR_MSG_EMPTY, 0, getString(R.string.error_api_invalid_format)))
                }
            }
        } catch (e: Exception) {
            // CancellationException is rethrown inside the when so that coroutine cancellation
            // still propagates; catching Exception would otherwise absorb it.
            ResultResponse.failure(
                when (e) {
                    is ConnectException, is UnknownHostException -> {
                        // Connection and DNS failures are split by the device's online check:
                        // offline gives API_UNKNOWN_HOST, online gives NO_CONNECTION.
                        if (!NetworkUtils.isOnline(MainActivity.getContext())) {
                            ErrorObject(ErrorObject.API_UNKNOWN_HOST, 0, getString(R.string.error_api_unknown_host))
                        } else {
                            ErrorObject(ErrorObject.NO_CONNECTION, 0, getString(R.string.error_no_connection))
                        }
                    }
                    is SocketTimeoutException -> ErrorObject(ErrorObject.API_REQUEST_TIMEOUT, 0, getString(R.string.error_api_request_timeout))
                    is HttpException -> createHttpError(e)
                    is MalformedJsonException -> ErrorObject(ErrorObject.API_INVALID_FORMAT, 0, getString(R.string.error_api_invalid_format))
                    is CancellationException -> throw e
                    else -> ErrorObject(ErrorObject.API_OTHER, 0, getString(R.string.error_api_other))
                }
            )
        }
    }

    /**
     * Example: a 422 whose body parses with errorMsg "Bad input" gives ErrorObject(body
     * detailCode, 422, "Bad input"). A parsed body with an empty message keeps 422 but uses
     * API_ERROR_MSG_EMPTY.
     */
    private fun createHttpError(httpEx: HttpException): ErrorObject {
        val detailCode = httpEx.code()
        httpEx.response()?.errorBody()?.let {
            try {
                val retrofit = ApiClient.getRetrofitInstance()
                // The converter is asked for the raw ApiObjectResponse class, so the payload type
                // is unchecked; only errorMsg and detailCode are read.
                val converter: Converter<ResponseBody, ApiObjectResponse<Any>?>? = retrofit?.responseBodyConverter(
                    ApiObjectResponse::class.java,
                    arrayOf()
                )
                val errorResponse = converter?.convert(it)
                if (errorResponse != null) {
                    if (!TextUtils.isEmpty(errorResponse.errorMsg)) {
                        return ErrorObject(errorResponse.detailCode, detailCode, errorResponse.errorMsg)
                    } else {
                        return ErrorObject(ErrorObject.API_ERROR_MSG_EMPTY, detailCode, getString(R.string.error_api_invalid_format))
                    }
                }
            } catch (_: Exception) { }
        }

        // Reached when there is no error body, when Retrofit or the converter is null, when
        // conversion returns null, or when it throws, because the empty catch discards the
        // exception.
        return createHttpErrorFromHttpStatus(detailCode)
    }

    /**
     * Every result carries the same generic status message and only the code differs. For example,
     * 418 maps to API_HTTP_STATUS_OTHER with error code 418.
     */
    private fun createHttpErrorFromHttpStatus(httpStatus: Int): ErrorObject {
        val errorCode = when (httpStatus) {
            401 -> ErrorObject.API_HTTP_STATUS_401    // Unauthorized
            403 -> ErrorObject.API_HTTP_STATUS_403    // Forbidden
            404 -> ErrorObject.API_HTTP_STATUS_404    // Not Found
            422 -> ErrorObject.API_HTTP_STATUS_422    // Unprocessable Entity
            500 -> ErrorObject.API_HTTP_STATUS_500    // Internal Server Error
            408 -> ErrorObject.API_HTTP_STATUS_408    // Request Timeout
            else -> ErrorObject.API_HTTP_STATUS_OTHER
        }
        return ErrorObject(
            errorCode,
            httpStatus,
            getString(R.string.error_api_status_error)
        )
    }

    fun getString(@StringRes strRes: Int): String {
        return MainActivity.getContext().getString(strRes)
    }

}
