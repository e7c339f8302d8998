// Stand-in for androidx.activity's enableEdgeToEdge and SystemBarStyle (Jetpack, not served here): the window draws
// behind the system bars, which take the style's scrim colour.
package androidx.activity

import android.content.res.Configuration
import android.graphics.Color

class SystemBarStyle private constructor(
    private val lightScrim: Int,
    private val darkScrim: Int,
    private val followsNightMode: Boolean,
) {
    internal fun scrim(night: Boolean) = if (followsNightMode && night) darkScrim else lightScrim

    companion object {
        /** Always light: [scrim] behind dark icons. */
        @JvmStatic
        fun light(scrim: Int, darkScrim: Int) = SystemBarStyle(scrim, darkScrim, false)

        /** Light or dark with the night mode of the configuration. */
        @JvmStatic
        fun auto(lightScrim: Int, darkScrim: Int) = SystemBarStyle(lightScrim, darkScrim, true)
    }
}

fun ComponentActivity.enableEdgeToEdge(
    statusBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
) {
    val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    window.setDecorFitsSystemWindows(false)
    window.statusBarColor = statusBarStyle.scrim(night)
    window.navigationBarColor = navigationBarStyle.scrim(night)
}
