// Stand-in for androidx.activity.compose.setContent (Jetpack, not served here). There is no Android window to compose
// into: the content is kept on the activity (ComponentActivity.content) for a desktop window or a test to show,
// inside what the Android host provides: the activity as LocalContext, LocalLifecycleOwner and
// LocalViewModelStoreOwner, its configuration, and a UriHandler and ClipboardManager that go through Android; and the
// Compose thread gets an Android Looper, as Android's UI thread has one.
package androidx.activity.compose

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val activity = this
    val uriHandler = object : UriHandler {
        override fun openUri(uri: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
    val clipboardManager = object : ClipboardManager {
        private val clipboard
            get() = activity.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

        override fun setText(annotatedString: AnnotatedString) =
            clipboard.setPrimaryClip(ClipData.newPlainText(null, annotatedString.text))

        override fun getText(): AnnotatedString? =
            clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.let { AnnotatedString(it.toString()) }
    }
    this.content = {
        // Android makes views, Toasts and Handlers on its UI thread, which has a Looper: so does the Compose thread.
        remember { if (Looper.myLooper() == null) Looper.prepare() }
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalConfiguration provides activity.resources.configuration,
            LocalLifecycleOwner provides activity,
            LocalViewModelStoreOwner provides activity,
            LocalUriHandler provides uriHandler,
            LocalClipboardManager provides clipboardManager,
            content = content,
        )
    }
}
