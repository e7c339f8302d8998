// Stand-in for com.google.firebase.messaging.FirebaseMessagingService and RemoteMessage (Firebase, not served here): a
// Service that hands each intent it is started with to handleIntent, which hands the message to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class RemoteMessage(val bundle: Bundle)

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { handleIntent(it) }
        return START_NOT_STICKY
    }

    open fun handleIntent(intent: Intent) = onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
}
