package com.zalsavel.user_app

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.runSkikoComposeUiTest
import androidx.compose.ui.geometry.Size
import backend.Backend
import com.zalsavel.user_app.utils.AppHelper
import java.time.Instant
import javax.swing.SwingUtilities
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The seeded members of stubs/backend/seed.json that the tests sign in as. */
const val MEMBER = "1000000000000001"
const val MEMBER_PASSWORD = "Miyako#2024"

/**
 * Runs the app as it starts: the stand-in backend on the port prod.json names, MainActivity built by Robolectric, and
 * the activity's content composed for [block] on a screen of [size]; [beforeStart] runs before the activity is created.
 */
@OptIn(ExperimentalTestApi::class)
fun runApp(
    size: Size = Size(1024f, 768f),
    beforeStart: (MainActivity) -> Unit = {},
    block: ComposeUiTest.(backend: Backend, activity: MainActivity) -> Unit,
) {
    val backend = Backend().start(18080)
    // Robolectric keeps the app's singletons from one test to the next; a new app process has no session in memory.
    AppHelper.clearAllAuthenticationData(RuntimeEnvironment.getApplication())
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    try {
        setUpDevice()
        beforeStart(controller.get())
        val activity = controller.setup().get()
        runSkikoComposeUiTest(size) {
            setContent { activity.content!!() }
            block(backend, activity)
        }
    } finally {
        controller.pause().stop().destroy()
        backend.shutdown()
    }
}

/** The device's own id, which a real device always has (Robolectric's device has none). */
fun setUpDevice() {
    val context = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device-0001")
}

/**
 * Waits, idling Android's main looper, until [condition] holds; network calls run on other threads. The deadline is
 * kept in wall-clock time: under Robolectric, waitUntil's own timeout reads Android's paused clock and never ends.
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
    val deadline = Instant.now().plusMillis(timeoutMillis)
    waitUntil(timeoutMillis = timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idle()
        if (Instant.now().isAfter(deadline)) throw AssertionError("$what: not within $timeoutMillis ms")
        condition()
    }
}

/** Waits until a node shows [text]. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000) =
    waitFor("\"$text\" shown", timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/**
 * Clicks [node] on the Swing event thread, where Compose and the app's main thread are (navigation checks it), then
 * waits for the app to settle.
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.click(node: SemanticsNodeInteraction) {
    val onClick = node.fetchSemanticsNode().config[SemanticsActions.OnClick].action!!
    SwingUtilities.invokeAndWait { onClick() }
    shadowOf(Looper.getMainLooper()).idle()
    waitForIdle()
}

@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.clickText(text: String, index: Int = 0) {
    waitForText(text)
    click(onAllNodesWithText(text)[index])
}

/** Taps [text] where it is drawn, on the Swing thread as [click] does: a link text takes taps by position, not through a click action. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.tapText(text: String) {
    waitForText(text)
    SwingUtilities.invokeAndWait { onAllNodesWithText(text)[0].performTouchInput { click() } }
    shadowOf(Looper.getMainLooper()).idle()
    waitForIdle()
}

/**
 * Does [action] and waits for the toast [message]. The toast shows for 3 s of the test clock, and a plain wait idles
 * the clock past it, so the clock is moved by hand here until the toast is seen.
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.expectToast(message: String, action: () -> Unit) {
    mainClock.autoAdvance = false
    try {
        action()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(20)
            mainClock.advanceTimeBy(50)
        }
        throw AssertionError("no toast: $message")
    } finally {
        mainClock.autoAdvance = true
    }
}

/** Types into the [index]th text field on screen. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.typeInto(index: Int, text: String) {
    onAllNodes(hasSetTextAction())[index].performTextInput(text)
}

/** From the flow selection, signs in as [member] through the login screen and waits for Home. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.signIn(activity: MainActivity, member: String = MEMBER, password: String = MEMBER_PASSWORD) {
    clickText(activity.getString(R.string.login_as_miyako_member))
    waitForText(activity.getString(R.string.forget_membership_number_or_password))
    typeInto(0, member)
    typeInto(1, password)
    clickText(activity.getString(R.string.login))
}
