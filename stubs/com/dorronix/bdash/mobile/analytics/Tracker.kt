// Stand-in for the B-Dash SDK's Tracker (the SDK is not served here). There is no B-Dash server: each hit sent is kept
// in memory with the screen name, login user and relational keys set at the time, one tracker per application.
package com.dorronix.bdash.mobile.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.Collections
import java.util.WeakHashMap

class Tracker private constructor() {
    /** The hits sent, oldest first. */
    val hits: MutableList<Map<String, String?>> = Collections.synchronizedList(mutableListOf())

    /** The intent of the last launch handed to getInstance(activity, intent). */
    @Volatile
    var launchIntent: Intent? = null
        private set

    @Volatile
    private var screenName: String? = null

    @Volatile
    private var loginUser: String? = null
    private val relationalKeys = Collections.synchronizedMap(mutableMapOf<String, String?>())

    /** Nothing to synchronise with: there is no server. */
    fun sync() {}

    fun setScreenName(name: String) {
        screenName = name
    }

    fun setLoginUser(user: String?) {
        loginUser = user
    }

    fun setRelationalKey(key: String, value: String?) {
        relationalKeys[key] = value
    }

    fun send(hit: Map<String, String?>) {
        hits += synchronized(relationalKeys) { relationalKeys.toMap() } +
            mapOf("screenName" to screenName, "loginUser" to loginUser) + hit
    }

    companion object {
        private val instances = WeakHashMap<Context, Tracker>()

        @JvmStatic
        fun getInstance(context: Context): Tracker? =
            synchronized(instances) { instances.getOrPut(context.applicationContext) { Tracker() } }

        @JvmStatic
        fun getInstance(activity: Activity, intent: Intent?): Tracker? =
            getInstance(activity)?.also { it.launchIntent = intent }
    }
}
