/*
 * Models the states of a check-in/out request and turns an ErrorObject into an Error state.
 * Building an Error can act on AppState: auth-related codes raise authenticationError,
 * FORCE_UPDATE shows the update dialog, and onException shows the connection dialog when offline.
 * Errors handled in these ways are marked isCommonError.
 */
package com.zalsavel.user_app.models.ui_states

import androidx.annotation.StringRes
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.networking.ErrorObject
import com.zalsavel.user_app.utils.networking.NetworkUtils
import com.zalsavel.user_app.utils.networking.PayErrorApiObject

sealed class UiStateCheckInOut<out T> {
    object Default : UiStateCheckInOut<Nothing>()
    object Loading : UiStateCheckInOut<Nothing>()
    data class Success<T>(val data: T? = null) : UiStateCheckInOut<T>()
    class Error(error: ErrorObject? = null) : UiStateCheckInOut<Nothing>() {
        var errorMsg: String = ""
        var isFatalError = false
        var isPayErrorApiObject = false
        var detailCode: Int = 0
        var isCommonError = false

        /**
         * Kotlin already makes a JVM getter named isFatalError for the property, so this function
         * needs another JVM name to avoid a clash; the same holds for the two functions below.
         */
        @JvmName("isFatalErrorFunction")
        fun isFatalError(): Boolean = isFatalError

        @JvmName("isPayErrorApiObjectFunction")
        fun isPayErrorApiObject(): Boolean = isPayErrorApiObject

        @JvmName("isCommonErrorFunction")
        fun isCommonError(): Boolean = isCommonError

        init {
            errorMsg = ""
            isFatalError = error?.isFatalError() ?: false
            isPayErrorApiObject = error is PayErrorApiObject
            detailCode = error?.detailCode ?: 0
            // The also block runs only when a message is present; a null error or null message
            // falls to run and gets the generic text. Example: FORCE_UPDATE with a message shows
            // the dialog, sets isCommonError and leaves errorMsg empty.
            error?.message?.also {
                when (error.detailCode) {
                    ErrorObject.MISSING_DEVICE_TOKEN, ErrorObject.NOT_MATCH_SPCM_ID, ErrorObject.AUTH_TOKEN_EXPIRE -> {
                        isCommonError = true
                        AppState.authenticationError = true
                    }
                    ErrorObject.FORCE_UPDATE -> {
                        isCommonError = true
                        AppState.showForceUpdateDialog()
                    }
                    else -> {
                        errorMsg = it
                    }
                }
            } ?: run {
                errorMsg = MainActivity.localizedContext.getString(R.string.unexpected_error_message)
            }
        }

        companion object {
            fun onException(@StringRes errorMsgRes: Int = R.string.unexpected_error_message): Error {
                // When offline, init has already set the generic text on the bare Error(). When
                // online, that text is overwritten with errorMsgRes.
                return if (!NetworkUtils.isOnline(MainActivity.context)) {
                    Error().also {
                        it.isCommonError = true
                        AppState.showErrorConnectionDialog()
                    }
                } else {
                    Error().also {
                        it.errorMsg = MainActivity.localizedContext.getString(errorMsgRes)
                    }
                }
            }
        }
    }
}
