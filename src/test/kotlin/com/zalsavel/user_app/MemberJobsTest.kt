/*
 * Each test signs a fixture member in through runApp or runOnPhone. It then checks what home, the
 * member card, the point history, settings and a push-launched start show against the test
 * backend's data. Expiry dates are computed from today with inDays in the yyyy/MM/dd form the
 * screens display, so the expectations move with the clock. PageNotingShadowWebView notes the
 * pages that WebViews load, and its list is cleared before each test so pages from one test do not
 * carry into the next.
 */
package com.zalsavel.user_app

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import org.robolectric.Shadows.shadowOf
import com.google.firebase.messaging.FirebaseMessaging
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What a signed-in member sees of their own membership: points, their breakdown and history, the card, the anniversary month. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageNotingShadowWebView::class])
class MemberJobsTest {
    /**
     * Today plus days, zero-padded as yyyy/MM/dd; the earliest expiry expected on home is
     * inDays(30).
     */
    private fun inDays(days: Long) = LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))

    @Before
    fun freshStart() = PageNotingShadowWebView.pages.clear()

    @Test
    fun homeShowsPointsWithTheirBreakdownAndRegistersForPush() = runApp { backend, activity ->
        signInToHome(activity)
        waitForText("2,000")
        waitForText(activity.getString(R.string.minimum_expiry_date, inDays(30)))
        // The unread-notices badge is set for the fixture member after sign-in.
        assertTrue(AppState.showUnReadNotifyBadgeObservable.value)
        // Signing in registers the device with the backend, which holds the token
        // FirebaseMessaging returns here together with a non-empty uuid.
        val push = backend.fcmToken(MEMBER)!!
        assertEquals(FirebaseMessaging.getInstance().token.result, push.fcmToken)
        assertTrue(push.uuid.isNotEmpty())

        clickText(activity.getString(R.string.breakdown_of_points_held))
        waitForText(activity.getString(R.string.normal_point))
        waitForText("1,500")
        waitForText(activity.getString(R.string.expected_expiration_date, inDays(30)))
        waitForText(activity.getString(R.string.campaign_points))
        waitForText(activity.getString(R.string.gift_points))
    }

    @Test
    fun memberIdShowsTheBarcodeTheRankPageWithTheTokenAndTheBenefitsLink() = runOnPhone { _, activity ->
        signInToHome(activity)
        clickText(activity.getString(R.string.member_id_screen_title))
        // The membership number is shown in groups of four joined by spaced dashes.
        waitForText("1000 - 0000 - 0000 - 0001")
        val page = waitForWebPage("https://cdn.example/v3/member_status/index.html")
        // The rank page URL carries the current access token followed by another parameter (hence
        // the trailing &), as well as the membership number.
        assertTrue(page.contains("authorization=${LoginState.instance.accessToken.value}&"))
        assertTrue(page.contains("membership_number=$MEMBER"))
        tapText(activity.getString(R.string.learn_more_about_benefits))
        // The benefits link starts a browser intent to the plus page with a query string.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith("https://www.hotel.example/plus?"))
    }

    @Test
    fun pointHistoryListsTheTotalAndEachEntry() = runApp { _, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.point_history))
        waitForText(activity.getString(R.string.total_point))
        waitForText("+1,200 pt")
        waitForText("+300 pt")
        waitForText("+500 pt")
    }

    @Test
    fun blackMemberChoosesTheAnniversaryMonth() = runApp { backend, activity ->
        signIn(activity, "1000000000000002", "Black#2024")
        clickText(activity.getString(R.string.goto_settings_screen))
        waitForText(activity.getString(R.string.current_target_year, activity.getString(R.string.not_setting)))
        clickText(activity.getString(R.string.select_benefit_month))
        val now = LocalDate.now()
        // Choosing the current month sets this year and month as the target, both on screen and in
        // the backend.
        clickText(activity.getString(R.string.month_format, now.monthValue))
        waitForText(activity.getString(R.string.current_target_year, activity.getString(R.string.specified_benefit_month_format, now.year, now.monthValue)))
        val month = backend.benefitMonth("1000000000000002")!!
        assertEquals(listOf(now.year, now.monthValue), listOf(month.year, month.month))
    }

    @Test
    fun tappedPushOpensTheNotices() = runApp { _, activity ->
        activity.intent.putExtra("bdash_launch_notification", 1)
        signIn(activity)
        waitForText("朝食クーポンをプレゼントしました。")
        assertEquals(0, activity.intent.getIntExtra("bdash_launch_notification", 0))
    }
}
