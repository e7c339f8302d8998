// Stand-in for Compose's Android-only PlatformTextStyle(includeFontPadding) (desktop has no such constructor): desktop
// text has no extra font padding, so this is the plain platform style.
package androidx.compose.ui.text

@Suppress("UNUSED_PARAMETER")
fun PlatformTextStyle(includeFontPadding: Boolean): PlatformTextStyle = PlatformTextStyle(spanStyle = null, paragraphStyle = null)
