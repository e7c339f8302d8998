/*
 * Intercepts incoming Firebase messages before the default handling runs. For the Nansei tenant,
 * it reads the title, body, url and coupon from the intent extras, builds a notification that
 * reopens MainActivity with those values, and posts it itself. Other tenants go to B-Dash's
 * display when B-Dash has a registration id, and to Firebase's default handling otherwise. The
 * high-importance channel is created before each build, and a shared counter gives every
 * PendingIntent its own request code.
 */
package com.zalsavel.user_app.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import java.util.concurrent.atomic.AtomicInteger
import com.dorronix.bdash.mobile.analytics.notification.BDashNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

class PushNotificationService : FirebaseMessagingService() {

    private companion object {
        /**
         * Seeded from the clock truncated to Int. The AtomicInteger keeps request codes distinct
         * even when messages are handled concurrently.
         */
        val nextRequestCode = AtomicInteger(System.currentTimeMillis().toInt())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    override fun handleIntent(intent: Intent) {
        if (AppState.envConfig.currentTenant == Tenant.Nansei) {
            val title = intent.extras?.getString("gcm.notification.title")
            val message = intent.extras?.getString("gcm.notification.body")

            // A message with neither title nor body is dropped and nothing is shown; either one
            // alone is enough.
            if (title.isNullOrEmpty() && message.isNullOrEmpty()) {
                return
            }
            val notificationUrl = intent.extras?.getString("url")
            val notifyCouponId = intent.extras?.getString("coupon")
            val notification = createNotification(title, message, notificationUrl, notifyCouponId)
            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // The id comes from the extras bundle's hash, and null extras give 0 through Kotlin's
            // nullable hashCode. Posting with an id already in use replaces that notification.
            val id = intent.extras.hashCode()
            mNotificationManager.notify(id, notification)
            return
        }
        // Other tenants receive their notifications through B-Dash
        if (BDashNotification.getInstance(this).registrationId == null) {
            // With no B-Dash registration id, the message is left to Firebase's own handling.
            super.handleIntent(intent)
            return
        }
        BDashNotification.getInstance(this).displayCustomNotifyMessage(intent.extras, true)
    }

    private fun createNotification(
        notifyTitle: String?,
        notifyMessage: String?,
        url: String?,
        notifyCouponId: String?
    ): Notification {

        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, which then receives these
        // extras and the FROM_PUSH_NOTIFICATION action as a new intent.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("NOTIFICATION_MESSAGE_KEY", notifyMessage)
        intent.putExtra("NOTIFICATION_COUPON_KEY", notifyCouponId)
        intent.putExtra("NOTIFICATION_URL_KEY", url)
        intent.action = "FROM_PUSH_NOTIFICATION"


        // Intents that differ only in extras match each other, so a fresh request code per call
        // keeps FLAG_UPDATE_CURRENT from overwriting the url or coupon of a notification still
        // shown.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            nextRequestCode.incrementAndGet(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(applicationContext, "high_importance_channel")
            .setSmallIcon(R.drawable.tenant_logo)
            .setContentTitle(notifyTitle)
            .setContentText(notifyMessage)
            .setContentIntent(
                pendingIntent
            )
            .setAutoCancel(true)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // The channel id must equal the builder's. Creating an existing channel again does not
        // reset its importance.
        createChannel()
        return builder.build()
    }

    private fun createChannel() {
        val name = "High Importance Notifications"
        val descriptionText = "This channel is used for important notifications."
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel("high_importance_channel", name, importance).apply {
            description = descriptionText
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

}
