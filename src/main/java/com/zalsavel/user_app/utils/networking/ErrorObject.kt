/*
 * Holds an API error as a detail code, HTTP status and display message, and sorts it by detail
 * code into fatal, force-update or logout cases; subclasses override isFatalError to widen the
 * fatal set.
 */
package com.zalsavel.user_app.utils.networking

open class ErrorObject(
    val detailCode: Int,
    val httpStatus: Int,
    val message: String,
) {
    override fun toString(): String {
        return "detailCode:${detailCode} httpStatus:${httpStatus} message:${message}"
    }

    open fun isFatalError(): Boolean {
        // Fatal for maintenance or any code from 748 to 761, except the timeout 752 inside that
        // range: 755 gives true, while 752 and 747 give false.
        return detailCode != API_REQUEST_TIMEOUT && (detailCode == HAEHOPS_IN_MAINTENANCE || detailCode in API_INVALID_FORMAT..API_HTTP_STATUS_OTHER)
    }

    open fun forceUpdateApp(): Boolean {
        return detailCode == FORCE_UPDATE
    }

    open fun shouldLogout(): Boolean {
        // Only these three detail codes ask for logout; httpStatus is not consulted.
        return detailCode == AUTH_TOKEN_EXPIRE || detailCode == NOT_MATCH_SPCM_ID || detailCode == MISSING_DEVICE_TOKEN
    }

    companion object {
        // ==== Rest Api Error Details (700 - 799) ====
        const val NO_CONNECTION = 710
        const val ROOM_NUMBER_BLANK = 747
        const val API_INVALID_FORMAT = 748
        const val API_ERROR_MSG_EMPTY = 749
        const val API_DATA_EMPTY = 750
        const val API_UNKNOWN_HOST = 751
        const val API_REQUEST_TIMEOUT = 752
        const val API_OTHER = 753
        const val API_UNCAUGHT_ERROR = 754
        const val API_HTTP_STATUS_401 = 755
        const val API_HTTP_STATUS_403 = 756
        const val API_HTTP_STATUS_404 = 757
        const val API_HTTP_STATUS_408 = 758
        const val API_HTTP_STATUS_422 = 759
        const val API_HTTP_STATUS_500 = 760
        const val API_HTTP_STATUS_OTHER = 761

        const val HAEHOPS_IN_MAINTENANCE = 1115

        const val AUTH_TOKEN_EXPIRE = 1101
        const val NOT_MATCH_SPCM_ID = 1109
        const val MISSING_DEVICE_TOKEN = 1120

        const val FORCE_UPDATE = 1138
    }
}
