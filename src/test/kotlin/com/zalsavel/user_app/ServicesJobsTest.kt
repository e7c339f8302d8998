package com.zalsavel.user_app

import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performScrollToNode
import backend.Backend
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView shadow that also notes every page the app's web views load. */
@Implements(WebView::class)
class PageNotingShadowWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        pages += url
    }

    companion object {
        val pages = mutableListOf<String>()
    }
}

/** Waits until a web view of the app has loaded a page starting with [prefix], and gives that page's URL. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.waitForWebPage(prefix: String): String {
    waitFor("a page at $prefix") { PageNotingShadowWebView.pages.any { it.startsWith(prefix) } }
    return PageNotingShadowWebView.pages.last { it.startsWith(prefix) }
}

/**
 * [runApp] on a phone-shaped screen (412 x 1400), for the screens whose lists sit under a tall banner and get no
 * room on the default landscape test screen.
 */
@OptIn(ExperimentalTestApi::class)
internal fun runOnPhone(block: ComposeUiTest.(backend: Backend, activity: MainActivity) -> Unit) =
    runApp(Size(412f, 1400f), block = block)

/** Clicks the round icon button (a button with no text) nearest to [point] on the screen. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.clickButtonNear(point: Offset) {
    val buttons = onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
    val root = onRoot().fetchSemanticsNode().boundsInRoot
    val nearest = buttons.fetchSemanticsNodes().withIndex()
        .filter { it.value.boundsInRoot.left < root.right && SemanticsProperties.Text !in it.value.config }
        .minBy { (it.value.boundsInRoot.center - point).getDistance() }
    click(buttons[nearest.index])
}

/** Clicks the round icon button nearest to a point given as fractions of the screen's width and height. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.clickIcon(x: Float, y: Float) {
    val root = onRoot().fetchSemanticsNode().boundsInRoot
    clickButtonNear(Offset(root.width * x, root.height * y))
}

/** The top bar's round buttons, left to right: 0 the bell, 1 language, 2 menu (on the screen under any popup). */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.topBarButton(index: Int) {
    val root = onAllNodes(isRoot())[0].fetchSemanticsNode().boundsInRoot
    val buttons = onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
    val row = buttons.fetchSemanticsNodes().withIndex()
        .filter { it.value.boundsInRoot.top < 100f && it.value.boundsInRoot.right <= root.right && it.value.boundsInRoot.left > root.width / 2 }
        .sortedBy { it.value.boundsInRoot.left }
    click(buttons[row[index].index])
}

/** Scrolls the screen's list until a node shows [text]. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.scrollToText(text: String) {
    onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text))
    waitForText(text)
}

/** Signs in as the seeded member and waits for Home. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.signInToHome(activity: MainActivity) {
    waitForText(activity.getString(R.string.login_as_miyako_member))
    signIn(activity)
    waitForText(activity.getString(R.string.welcome_username, "山田"))
}

/** Opens the drawer's menu with the top bar's menu button and taps [item]. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.openFromDrawer(item: String) {
    topBarButton(2)
    clickText(item)
}

/** The hotel group's services a signed-in member uses: coupons, campaigns, bookings, hotels, notices, contact, terms. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageNotingShadowWebView::class])
class ServicesJobsTest {
    @Before
    fun freshStart() {
        PageNotingShadowWebView.pages.clear()
    }

    @Test
    fun couponsListDetailUseAndUsedUp() = runApp { backend, activity ->
        signInToHome(activity)
        clickText(activity.getString(R.string.coupon_screen_title))
        waitForText("ご朝食10%割引")
        scrollToText("レストラン5%割引")
        scrollToText("ご朝食10%割引")
        clickText("ご朝食10%割引")
        waitForText(activity.getString(R.string.coupon_remaining_attempts, 1, 1))
        onNodeWithText(activity.getString(R.string.use_coupon)).assertIsEnabled()
        clickText(activity.getString(R.string.use_coupon))
        waitForText(activity.getString(R.string.this_confirm_usage))
        clickText(activity.getString(R.string.use_coupon), index = 1)
        waitForText(activity.getString(R.string.coupon_use_success_title))
        assertEquals(0, backend.coupon(MEMBER, "CP0001")!!.remainUsableCount)
        // Closed, the list is back: the used-up coupon now has Use disabled, with the out-of-period message.
        clickIcon(1f, 1f)
        clickText("ご朝食10%割引")
        waitForText(activity.getString(R.string.this_coupon_is_currently_out_of_period))
        onNodeWithText(activity.getString(R.string.use_coupon)).assertIsNotEnabled()
    }

    @Test
    fun campaignsListFavoritesOnlyAndDetail() = runApp { _, activity ->
        signInToHome(activity)
        clickText(activity.getString(R.string.campaign_screen_title))
        waitForText("春の宿泊ポイント2倍")
        scrollToText("レストラン100ポイント進呈")
        // The member has no favourite hotel yet, so no campaign is for one.
        clickText(activity.getString(R.string.campaign_filter))
        waitForText(activity.getString(R.string.no_campaign_available))
        clickText(activity.getString(R.string.campaign_filter))
        waitForText("春の宿泊ポイント2倍")
        clickText("春の宿泊ポイント2倍")
        waitForText("期間中のご宿泊でポイント2倍。")
    }

    @Test
    fun hotelReservationOpensTriplaWithTheAccessKey() = runOnPhone { _, activity ->
        signInToHome(activity)
        clickText(activity.getString(R.string.reservation_screen_title))
        clickText(activity.getString(R.string.hotel_reservation))
        waitForText("ホテル京都駅前")
        clickText("ホテル東京ベイ")
        val page = waitForWebPage("https://reservation.hotel-booking.example/")
        val key = runBlocking { ApiHelper.apiService.getTriplaSettings(MEMBER) }.body()!!.payload.tripla.accessKey
        assertTrue(page, page.startsWith("https://reservation.hotel-booking.example/booking/result?code=tokyo_bay&key=$key&utm_source="))
    }

    @Test
    fun restaurantReservationOpensTheHotelsRestaurantPage() = runOnPhone { _, activity ->
        signInToHome(activity)
        clickText(activity.getString(R.string.reservation_screen_title))
        clickText(activity.getString(R.string.restaurant_reservation))
        waitForText("ホテル京都駅前")
        clickText("ホテル東京ベイ")
        val page = waitForWebPage("https://hotels.example/")
        assertTrue(page, page.startsWith("https://hotels.example/tokyo/restaurant/?utm_source="))
    }

    @Test
    fun hotelListFavoriteAndHotelPage() = runOnPhone { backend, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.hotel_list))
        waitForText("ホテル京都駅前")
        waitForText("ホテル東京ベイ")
        // The heart sits at the top right of the hotel's card, above its title strip.
        val title = onAllNodesWithText("ホテル東京ベイ").fetchSemanticsNodes().first().boundsInRoot
        clickButtonNear(Offset(title.right - 30f, title.bottom - title.width / 1.7f + 30f))
        waitFor("hotel 1 a favourite") { backend.favorites(MEMBER) == setOf(1) }
        clickText("ホテル東京ベイ")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!, intent.dataString!!.startsWith("https://hotels.example/tokyo/?utm_source="))
    }

    @Test
    fun noticesAreListedReadAndOpenTheirCoupon() = runOnPhone { _, activity ->
        signInToHome(activity)
        assertTrue(runBlocking { ApiHelper.apiService.getUnReadStatus(MEMBER) }.body()!!.payload!!.unReadStatus!!.isUnreadExists)
        topBarButton(0)
        waitForText("朝食クーポンをプレゼントしました。")
        waitForText("ホームページをリニューアルしました。")
        assertFalse(runBlocking { ApiHelper.apiService.getUnReadStatus(MEMBER) }.body()!!.payload!!.unReadStatus!!.isUnreadExists)
        clickText(activity.getString(R.string.view_more))
        waitForText(activity.getString(R.string.coupon_remaining_attempts, 1, 1))
        waitForText("ご朝食10%割引")
    }

    @Test
    fun contactOpensTheWebFormOrDialsTheDesk() = runOnPhone { _, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.inquiry))
        clickText(activity.getString(R.string.send))
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, form.action)
        assertEquals("https://www.contact-site.example/contact_chain/?contact_type=plus", form.dataString)
        clickText(activity.getString(R.string.questionnaire))
        clickText(activity.getString(R.string.call), index = 1)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0120000000", dial.dataString)
    }

    @Test
    fun membershipRulesAndAppTermsOpenTheirPages() = runApp { _, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.membership_rules))
        waitForText(activity.getString(R.string.terms_of_membership_title))
        waitForWebPage("https://static.resort-app.example/v3/member_term.html")
        clickIcon(0f, 0f)
        openFromDrawer(activity.getString(R.string.terms_of_service))
        waitForText(activity.getString(R.string.member_app_terms_of_use_title))
        waitForWebPage("https://static.resort-app.example/v3/app_term.html")
    }
}
