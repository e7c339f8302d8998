/*
 * Drives the app as a guest under Robolectric. It browses the hotel list by area, opens a hotel
 * page in the browser, and delivers deep links while signed out and while signed in. Each test
 * runs inside runApp, which gives it the MainActivity, and the @Before hook resets the shared
 * locale so a language chosen in one test does not carry into the next. A hotel counts as present
 * only if the vertically scrollable list can scroll to it. Deep links are first resolved through
 * the package manager and then handed to MainActivity.onNewIntent.
 */
package com.zalsavel.user_app

import android.content.Intent
import android.net.Uri
import com.zalsavel.user_app.models.LocaleConfig
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LocaleHelper
import com.zalsavel.user_app.utils.MyLocale
import java.util.Locale
import androidx.compose.ui.test.ComposeUiTest
import javax.swing.SwingUtilities
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GuestJobsTest {
    /** As a new process starts: in the device's language. */
    @Before
    fun startInTheDevicesLanguage() {
        // A fresh LocaleConfig replaces whatever locale an earlier test in the same JVM left in
        // the shared AppState.
        AppState.localeConfig = LocaleConfig()
    }

    /** Scrolls the hotel list until [name] shows. */
    private fun ComposeUiTest.seeHotel(name: String) {
        // The list is found as the node with both a scroll-to-index action and a vertical scroll
        // range. performScrollToNode fails when no item matches, so a missing hotel fails the test
        // here rather than at waitForText.
        onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(name))
        waitForText(name)
    }

    /**
     * Unlike seeHotel, a failed scroll is caught by runCatching and turned into false, so a test
     * can assert that a hotel is absent from the current list.
     */
    private fun ComposeUiTest.hotelListed(name: String) =
        onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .runCatching { performScrollToNode(hasText(name)) }.isSuccess

    @Test
    fun j10_browsesHotelsByAreaAndOpensAHotelPageInTheBrowser() = runApp { _, activity ->
        tapText(activity.getString(R.string.see_hotel_list))
        // Before any area is chosen, both Japanese hotels are reachable and Hotel Torrance is not.
        seeHotel("ホテル東京ベイ")
        seeHotel("ホテル名古屋")
        assertFalse(hotelListed("Hotel Torrance"))

        // Choosing 関西 in the area picker narrows the list: ホテル京都駅前 shows and ホテル東京ベイ drops out.
        clickText(activity.getString(R.string.all_area))
        clickText("関西")
        seeHotel("ホテル京都駅前")
        assertFalse(hotelListed("ホテル東京ベイ"))

        // Switching to the USA tab replaces the Japanese hotels with the American ones.
        clickText(activity.getString(R.string.usa))
        seeHotel("Hotel Los Angeles")
        assertFalse(hotelListed("ホテル京都駅前"))

        clickText("Hotel Los Angeles")
        // Other started activities may sit in the queue, so the sequence drains
        // nextStartedActivity until the first ACTION_VIEW intent. If there is none, the sequence
        // ends at null and first throws, which fails the test.
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        // The hotel's own page URL comes with the app's utm_source and utm_medium parameters
        // appended.
        assertEquals("https://hotels.example/losangeles/?utm_source=sample_member_app&utm_medium=app", intent.dataString)
    }

    /** Android hands a link the app's filter takes to the running activity: onNewIntent, on the thread of the UI. */
    private fun openDeepLink(activity: MainActivity, link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving the intent checks that the manifest's filter accepts the link and that
        // MainActivity is its only handler, before the link is delivered.
        val handlers = activity.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
        assertEquals(listOf(MainActivity::class.java.name), handlers)
        // onNewIntent is protected, so the test has to reach it by reflection with isAccessible
        // set.
        val onNewIntent = MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
        // invokeAndWait blocks until the call has run on the Swing event thread.
        SwingUtilities.invokeAndWait { onNewIntent.invoke(activity, intent) }
    }

    @Test
    fun s5_deepLinkWhenSignedOutOpensLoginOverTheFlowSelection() = runApp { _, activity ->
        waitForText(activity.getString(R.string.see_hotel_list))
        // While signed out, the coupon link does not open the coupon; the login screen with its
        // forgotten-password link shows instead.
        openDeepLink(activity, "miyako://coupon?lang=en")
        waitForText(activity.getString(R.string.forget_membership_number_or_password))
    }

    @Test
    fun s5_deepLinkWhenSignedInOpensItsScreenAndSwitchesTheLanguage() = runApp { _, activity ->
        signIn(activity)
        waitForText(activity.getString(R.string.welcome_username, "山田"))
        // While signed in, the same link without lang opens the coupon screen directly.
        openDeepLink(activity, "miyako://coupon")
        waitForText("ご朝食10%割引")

        // The new language also restarts the activity (Activity.recreate, queued on the main looper), which this
        // host does not follow on screen: the test ends before it runs.
        openDeepLink(activity, "miyako://coupon?lang=ja")
        // Only state is checked here: the shared locale config's code and the locale that
        // LocaleHelper resolves for the activity.
        assertEquals(MyLocale.Japan.code, AppState.localeConfig.currentLocaleCode)
        assertEquals(Locale.JAPAN, LocaleHelper.getLocale(activity))
    }
}
