/*
 * Application subclass that publishes itself through the companion and creates and syncs the
 * B-Dash Tracker on startup; both stay null until onCreate runs.
 */
package com.zalsavel.user_app.services

import android.app.Application
import com.dorronix.bdash.mobile.analytics.Tracker

class TrackerApplication : Application() {
    var tracker: Tracker? = null
        private set
    override fun onCreate() {
        super.onCreate()
        trackerApplication = this
        //Initialize the Tracker Instance
        tracker = Tracker.getInstance(this)
        tracker?.sync()
    }

    companion object {
        var trackerApplication: TrackerApplication? = null
        private set
    }
}
