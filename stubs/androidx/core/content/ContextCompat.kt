// Stand-in for androidx.core.content.ContextCompat (Jetpack, not served here): the Context calls it wraps.
package androidx.core.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.annotation.ColorRes

object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = context.getColor(id)

    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: Bundle?) = context.startActivity(intent, options)
}
