// Stand-in for androidx.appcompat.app.AppCompatDelegate (Jetpack, not served here): keeps the app's default night
// mode.
package androidx.appcompat.app

abstract class AppCompatDelegate {
    companion object {
        const val MODE_NIGHT_NO = 1

        @Volatile
        private var defaultNightMode = -1

        @JvmStatic
        fun setDefaultNightMode(mode: Int) {
            defaultNightMode = mode
        }

        @JvmStatic
        fun getDefaultNightMode() = defaultNightMode
    }
}
