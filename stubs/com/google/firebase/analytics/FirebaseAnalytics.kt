// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase, not served here). There is no analytics
// backend: logged events are kept in memory, one log per application.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections
import java.util.WeakHashMap

class FirebaseAnalytics private constructor() {
    /** The logged events, oldest first: name and parameters. */
    val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        events += name to params?.let(::Bundle)
    }

    companion object {
        private val instances = WeakHashMap<Context, FirebaseAnalytics>()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            synchronized(instances) { instances.getOrPut(context.applicationContext) { FirebaseAnalytics() } }
    }
}
