// Stand-in for Compose's Android Font(resId) (desktop's own Font(resId) gives a font its loader cannot read): a desktop
// font whose bytes are read from the app's res/font file when text first needs it. With no other argument given, the
// compiler takes this overload before the library's.
package androidx.compose.ui.text.font

import android.app.ActivityThread
import androidx.annotation.FontRes

fun Font(@FontRes resId: Int): Font = androidx.compose.ui.text.platform.Font(
    identity = "android.resource/font/$resId",
    getData = { ActivityThread.currentApplication().resources.openRawResource(resId).use { it.readBytes() } },
)
