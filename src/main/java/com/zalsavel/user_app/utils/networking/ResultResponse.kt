/*
 * Holds either response data or an ErrorObject; isSuccess is copied at construction from a
 * companion flag that success and failure set while holding the companion's lock.
 */
package com.zalsavel.user_app.utils.networking

class ResultResponse<T>(
    val responseData: T?, val error: ErrorObject? = null
) {
    val isSuccess = _isSuccess

    companion object {
        // set by success/failure right before the instance is created
        private var _isSuccess: Boolean = false

        fun <T> success(value: T): ResultResponse<T> = synchronized(this) {
            _isSuccess = true
            ResultResponse(value)
        }

        fun <T> failure(error: ErrorObject): ResultResponse<T> = synchronized(this) {
            _isSuccess = false
            ResultResponse(null, error)
        }
    }
}
