/*
 * Lets OkHttp recover from an authentication challenge by refreshing the access token and retrying
 * the failed request with the new Bearer header. Requests to the refresh and sign-in paths are
 * never retried, so a failed refresh cannot start another refresh. Refresh attempts go through
 * retryGetNewAccessToken, which limits both the number of attempts and the time elapsed since a
 * start timestamp kept in AppState. That timestamp lives in shared state, so one window covers
 * consecutive challenges. A failed retry also sets an error flag in AppState.
 */
package com.zalsavel.user_app.utils

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.models.Token
import com.zalsavel.user_app.services.ApiHelper

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import org.json.JSONObject
import org.openapitools.client.models.MiyakoLoginType
import org.openapitools.client.models.UserApiV1AuthTokenRefreshPostRequest

class TokenAuthenticator : Authenticator {

    override fun authenticate(
        route: Route?,
        response: Response
    ): Request? {
        // Returning null makes OkHttp give up and hand the failed response back to the caller.
        if (isRefreshTokenRequest(response)) {
            // if calling refresh token or sign in is error, do nothing
            return null
        }
        val newToken = retryGetNewAccessToken()
        if (newToken == null) {
            AppState.retryRefreshTokenError = true
            return null
        }
        // header() replaces any existing Authorization value instead of adding a second one.
        return response
            .request
            .newBuilder()
            .header("Authorization", "Bearer ${newToken.value}")
            .build()
    }

    private fun retryGetNewAccessToken(
        maxDurationMillis: Long = 30 * 1000L,
        intervalMillis: Long = 10 * 1000L
    ): Token? {
        // The start time is set only when it is zero, so the window is measured from the first
        // attempt of a sequence rather than from each call.
        if (AppState.timeStartTriggerCallRefreshToken == 0L) {
            AppState.timeStartTriggerCallRefreshToken = System.currentTimeMillis()
        }
        // With the defaults, 30000 / 10000 gives 3 attempts, and each attempt is followed by a 10
        // s sleep.
        val maxRetries = (maxDurationMillis / intervalMillis).toInt()
        var retryCount = 0
        while (retryCount < maxRetries
            && (System.currentTimeMillis() - AppState.timeStartTriggerCallRefreshToken) <= maxDurationMillis
            && !AppState.isRetryRefreshTokenErrorObservable.value
        ) {
            val token = getNewAccessToken()
            if (token != null) {
                // Resetting the timestamp lets the next expiry start a fresh 30 s window.
                AppState.timeStartTriggerCallRefreshToken = 0L
                return token
            }
            try {
                Thread.sleep(intervalMillis)
            } catch (e: InterruptedException) {
                // An interrupted sleep ends the retries, and null is returned.
                break
            }
            retryCount++
        }

        return null
    }

    private fun isRefreshTokenRequest(response: Response): Boolean {
        val realPath = response.request.url.encodedPath
        return realPath.contains("user/api/v1/auth/token_refresh")
                || realPath.contains("user/api/v1/users/sign_in")
    }

    // call API to refresh token, return result, the method is executed synchronous
    private fun getNewAccessToken(): Token? {
        val currentContext = MainActivity.context
        val currentRefreshToken = AppHelper.getRefreshToken(currentContext)
        // An expired refresh token or a raised error flag skips the network call entirely and
        // counts as a failed attempt.
        return if (!currentRefreshToken.isExpired() && !AppState.isRetryRefreshTokenErrorObservable.value) {
            val request = UserApiV1AuthTokenRefreshPostRequest(currentRefreshToken.value)
            val response = when (AppState.miyakoLoginType) {
                MiyakoLoginType.KintetsuID -> ApiHelper
                    .apiServiceWithoutTokenAuthenticator
                    .refreshTokenSynchronousForKintetsu(request)
                    .execute()

                else -> ApiHelper
                    .apiServiceWithoutTokenAuthenticator
                    .refreshTokenSynchronous(request)
                    .execute()
            }
            if (response.isSuccessful) {
                // A successful status with no payload still yields null; saving the login info
                // happens before the Token is built.
                response.body()?.payload?.let { payload ->
                    AppHelper.saveLoginInfo(currentContext, payload)
                    Token(payload.accessToken, payload.accessTokenExpiredAt)
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * peekBody reads a copy of the body, so the response stays readable. Unparsable JSON or a
     * missing error_code key falls into the catch and gives false.
     */
    private fun isRefreshTokenExpired(response: Response): Boolean {
        return try {
            val utmErrCode = JSONObject(response.peekBody(Long.MAX_VALUE).string())
                .getString("error_code")
            val realPath = response.request.url.toUri().path
            val isRefreshTokenPath = realPath.contains("user/api/v1/auth/token_refresh")
            utmErrCode == "2802" && isRefreshTokenPath
        } catch (e: Exception) {
            false
        }
    }
}
