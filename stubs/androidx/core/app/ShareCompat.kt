// Stand-in for androidx.core.app.ShareCompat (Jetpack, not served here): IntentBuilder builds an ACTION_SEND intent
// and starts it through the system chooser.
package androidx.core.app

import android.app.Activity
import android.content.Context
import android.content.Intent

object ShareCompat {
    class IntentBuilder(private val context: Context) {
        /**
         * Unlike the library builder, this stub puts no calling-package or calling-activity extras
         * on the intent.
         */
        private val intent = Intent(Intent.ACTION_SEND).addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        private var chooserTitle: CharSequence? = null

        fun setChooserTitle(title: CharSequence?) = apply { chooserTitle = title }

        fun setSubject(subject: String?) = apply { intent.putExtra(Intent.EXTRA_SUBJECT, subject) }

        fun setText(text: CharSequence?) = apply { intent.putExtra(Intent.EXTRA_TEXT, text) }

        fun setType(mimeType: String?) = apply { intent.type = mimeType }

        fun startChooser() = context.startActivity(Intent.createChooser(intent, chooserTitle))

        companion object {
            @JvmStatic
            fun from(launchingActivity: Activity) = IntentBuilder(launchingActivity)
        }
    }
}
