// Stand-in for the B-Dash SDK's BDashNotification (the SDK is not served here), one per application. There is no
// B-Dash server: registering with a stored FCM token gives a registration id made here and tells the listeners;
// messages handed over for display are kept in memory.
package com.dorronix.bdash.mobile.analytics.notification

import android.content.Context
import android.os.Bundle
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BDashNotification private constructor() {
    interface NotificationStateListener {
        fun onEnable()

        fun onDisable()

        fun onError(errorCode: Int, throwable: Throwable)
    }

    @Volatile
    var registrationId: String? = null
        private set

    @Volatile
    var fcmToken: String? = null
        private set

    /** The messages handed to displayCustomNotifyMessage, oldest first. */
    val displayedMessages: MutableList<Bundle?> = Collections.synchronizedList(mutableListOf())
    private val listeners = CopyOnWriteArrayList<NotificationStateListener>()

    fun addStateListener(listener: NotificationStateListener) {
        listeners += listener
    }

    @Suppress("UNUSED_PARAMETER")
    fun storeFCMToken(context: Context, token: String) {
        fcmToken = token
    }

    fun registerNotification() {
        if (fcmToken == null) {
            listeners.forEach { it.onError(ERROR_NO_TOKEN, IllegalStateException("No FCM token stored")) }
            return
        }
        registrationId = registrationId ?: UUID.randomUUID().toString()
        listeners.forEach { it.onEnable() }
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayCustomNotifyMessage(extras: Bundle?, showNotification: Boolean) {
        displayedMessages += extras
    }

    companion object {
        private const val ERROR_NO_TOKEN = 1
        private val instances = WeakHashMap<Context, BDashNotification>()

        @JvmStatic
        fun getInstance(context: Context): BDashNotification =
            synchronized(instances) { instances.getOrPut(context.applicationContext) { BDashNotification() } }
    }
}
