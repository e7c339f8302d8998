/*
 * A generic screen state for a request: Default, Loading, Success with optional data, or one of
 * two error types that turn a failure into a message. Both error types decide in their
 * constructors whether a failure is handled app-wide through AppState or whether errorMsg carries
 * the message. AppState handles it by flagging an authentication error or by showing the
 * force-update or connection dialog. Error starts from a Retrofit Response and parses its error
 * body through ApiHelper. ErrorApiObjectResponse starts from an already parsed ApiObjectResponse.
 * The onException factories check connectivity before choosing.
 */
package com.zalsavel.user_app.models.ui_states

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.networking.NetworkUtils
import org.openapitools.client.models.ApiObjectResponse
import org.openapitools.client.models.ForceUpdateData
import retrofit2.Response

/**
 * T is covariant, so the Nothing-typed objects and error classes can be assigned to a UiState of
 * any type.
 */
sealed class UiState<out T> {
    object Default : UiState<Nothing>()

    object Loading : UiState<Nothing>()

    data class Success<out T : Any>(
        val data: T? = null,
    ) : UiState<T>()

    class Error(
        response: Response<*>? = null,
    ) : UiState<Nothing>() {
        var errorMsg = ""
        /**
         * This is true when the failure went to AppState or came during a failed token-refresh
         * retry; in those branches errorMsg stays empty.
         */
        var isCommonError = false
        /**
         * errorCode is set only when the error body parses; otherwise it stays empty.
         */
        var errorCode = ""

        /**
         * JvmName avoids a JVM signature clash with the property getters, which Kotlin also names
         * isCommonError() and getErrorMsg().
         */
        @JvmName("isCommonErrorFunction")
        fun isCommonError(): Boolean = isCommonError

        @JvmName("getErrorMsgFunction")
        fun getErrorMsg(): String = errorMsg

        /**
         * This matches a 401 from any URL except the sign-in one, so a rejected sign-in falls
         * through to its parsed error body. A non-okhttp3 value or any exception yields false.
         */
        private fun isUnAuthorizedErrorByOkHttp3Response(apiResponse: Any?): Boolean {
            try {
                if (apiResponse is okhttp3.Response) {
                    if (apiResponse.code == 401 && apiResponse.request.url.toString().contains(
                            "user/api/v1/users/sign_in",
                        ).not()
                    ) {
                        return true
                    }
                }
                return false
            } catch (e: Exception) {
                return false
            }
        }

        init {
            errorMsg = ""
            errorCode = ""
            val errorBody = response?.errorBody()
            if (response == null || errorBody == null) errorMsg = MainActivity.getLocalizedContext().getString(R.string.unexpected_error_message)
            else {
                // string() consumes the body, and an OkHttp body can be read only once; a read or
                // parse failure leaves apiError null instead of throwing.
                val apiError = try {
                    ApiHelper.convertApiError(errorBody.string())
                } catch (e: Exception) {
                    null
                }
                // This check runs before the parsed body is used, so an unauthorized response sets
                // the authentication error even if its body failed to parse.
                if (isUnAuthorizedErrorByOkHttp3Response(response.raw())) {
                    isCommonError = true
                    AppState.setAuthenticationError(true)
                } else if (apiError == null) {
                    errorMsg = MainActivity.getLocalizedContext().getString(R.string.unexpected_error_message)
                } else {
                    errorCode = apiError.errorCode
                    if (AppState.isRetryRefreshTokenErrorObservable.value) {
                        // Retrying the token refresh failed; treat as a common error
                        isCommonError = true
                    } else {
                        when (apiError.errorCode) {
                            "2802" -> {
                                // A 401 reaches this branch only when the first check did not
                                // fire, for example a 401 from the sign-in URL. Other statuses
                                // with code 2802 show the server's message.
                                if (response.code() == 401) {
                                    isCommonError = true
                                    AppState.setAuthenticationError(true)
                                } else {
                                    errorMsg = apiError.errorMsg
                                }
                            }
                            else -> {
                                if (apiError.errorCode == "2903") {
                                    // Force update required
                                    isCommonError = true
                                    // The server's destination URL and message go to the dialog;
                                    // ErrorApiObjectResponse shows it without data.
                                    val data = ForceUpdateData(apiError.destinationUrl, apiError.errorMsg)
                                    AppState.showForceUpdateDialog(data)
                                } else {
                                    errorMsg = apiError.errorMsg
                                }
                            }
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * The constructor first sets the generic message, and the online branch then replaces
             * it with messageId.
             */
            fun onException(messageId: Int = R.string.unexpected_error_message): Error {
                // When offline, errorMsg keeps the constructor's generic text, and building the
                // Error shows the connection dialog as a side effect.
                return if (NetworkUtils.isOnline(MainActivity.context)
                        .not()
                ) {
                    Error().apply {
                        isCommonError = true
                        AppState.showErrorConnectionDialog()
                    }
                } else {
                    Error().apply {
                        errorMsg = MainActivity.getLocalizedContext().getString(messageId)
                    }
                }
            }
        }
    }

    class ErrorApiObjectResponse<T>(
        apiObjectResponse: ApiObjectResponse<T>? = null,
    ) : UiState<Nothing>() {
        var errorMsg = ""
        var isCommonError = false

        init {
            // A null or successful response carries no error code to check, so it gets the generic
            // message.
            if (apiObjectResponse != null && apiObjectResponse.success.not()) {
                // Unlike in Error, the code here is an Int, so the string codes are converted with
                // toInt() before matching.
                when (apiObjectResponse.errorCode) {
                    "2802".toInt() -> {
                        if (apiObjectResponse.errorCode == 401) {
                            isCommonError = true
                            AppState.setAuthenticationError(true)
                        } else {
                            errorMsg = apiObjectResponse.errorMsg
                        }
                    }
                    "2903".toInt() -> {
                        isCommonError = true
                        AppState.showForceUpdateDialog()
                    }
                    else -> {
                        errorMsg = apiObjectResponse.errorMsg
                    }
                }
            } else {
                errorMsg = MainActivity.getLocalizedContext().getString(R.string.unexpected_error_message)
            }
        }

        companion object {
            /**
             * This mirrors Error.onException and also returns a plain Error; when online, the
             * message comes from errorMsgRes.
             */
            fun onException(errorMsgRes: Int = R.string.unexpected_error_message): Error {
                return if (NetworkUtils.isOnline(MainActivity.context)
                        .not()
                ) {
                    Error().apply {
                        isCommonError = true
                        AppState.showErrorConnectionDialog()
                    }
                } else {
                    Error().apply {
                        errorMsg = MainActivity.getLocalizedContext().getString(errorMsgRes)
                    }
                }
            }
        }
    }
}
