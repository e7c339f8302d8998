// Stand-in for androidx.core.text's CharSequence.isDigitsOnly (Jetpack core-ktx, not served here).
package androidx.core.text

import android.text.TextUtils

fun CharSequence.isDigitsOnly(): Boolean = TextUtils.isDigitsOnly(this)
