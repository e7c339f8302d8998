package com.zalsavel.user_app

import android.os.Looper
import androidx.compose.ui.awt.ComposeWindow
import backend.Backend
import java.net.Socket
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app: MainActivity under Robolectric (the Android host here), its content in a desktop window, and the
 * stand-in backend when none answers on 127.0.0.1:18080. Runs until the window is closed. Not a test: the README's
 * start command runs it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun run() {
        System.setProperty("java.awt.headless", "false")
        val backend = if (runCatching { Socket("127.0.0.1", 18080).close() }.isSuccess) null else Backend().start(18080)
        setUpDevice()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var window: ComposeWindow
        SwingUtilities.invokeAndWait {
            window = ComposeWindow().apply {
                title = activity.getString(R.string.app_name)
                defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
                setSize(412, 860)
                setContent { activity.content!!() }
                isVisible = true
            }
        }
        while (window.isDisplayable) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(16)
        }
        backend?.shutdown()
    }
}
