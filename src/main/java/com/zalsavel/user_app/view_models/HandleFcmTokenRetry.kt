/*
 * Waits one second, then calls back into the view model's FCM token handler with the attempt count
 * raised by one.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import kotlinx.coroutines.delay

class HandleFcmTokenRetry(
    private val model: HomeViewModel,
    private val tryCount: Int,
    private val context: Context,
    private val width: Int,
    private val height: Int
) {
    suspend fun run() {
        delay(1000)
        model.handleFcmToken(tryCount + 1, context, width, height)
    }
}
