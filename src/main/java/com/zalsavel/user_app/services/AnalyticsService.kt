/*
 * Logs a Firebase Analytics "login" event whose only parameter is the device UUID from AppHelper,
 * using the analytics instance for the given context.
 */
package com.zalsavel.user_app.services

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zalsavel.user_app.utils.AppHelper

class AnalyticsService {
    companion object {
        fun sendLoginEvent(context: Context) {
            val params = Bundle()
            params.putString("uuid", AppHelper.getDeviceUUID(context))
            FirebaseAnalytics.getInstance(context).logEvent("login", params)
        }
    }
}
