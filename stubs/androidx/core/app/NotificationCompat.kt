// Stand-in for androidx.core.app.NotificationCompat (Jetpack, not served here): Builder hands each call on to
// android.app.Notification.Builder.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

object NotificationCompat {
    const val PRIORITY_DEFAULT = 0

    @Suppress("DEPRECATION")
    class Builder(context: Context, channelId: String) {
        /**
         * The two-argument platform builder needs API 26, while the library class also works on
         * older API levels.
         */
        private val builder = Notification.Builder(context, channelId)

        fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }

        fun setContentTitle(title: CharSequence?) = apply { builder.setContentTitle(title) }

        fun setContentText(text: CharSequence?) = apply { builder.setContentText(text) }

        fun setContentIntent(intent: PendingIntent?) = apply { builder.setContentIntent(intent) }

        fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }

        fun setCategory(category: String?) = apply { builder.setCategory(category) }

        fun setPriority(priority: Int) = apply { builder.setPriority(priority) }

        fun build(): Notification = builder.build()
    }
}
