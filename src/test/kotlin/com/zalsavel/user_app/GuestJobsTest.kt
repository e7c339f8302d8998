package com.zalsavel.user_app

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ComposeUiTest
import javax.swing.SwingUtilities
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import com.zalsavel.user_app.utils.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Taps [text] with a pointer (a ClickableText has no click action), on the Swing thread as [click] does. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.tapText(text: String) {
    waitForText(text)
    SwingUtilities.invokeAndWait { onAllNodesWithText(text)[0].performTouchInput { click() } }
    shadowOf(Looper.getMainLooper()).idle()
    waitForIdle()
}

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GuestJobsTest {
    @Before
    fun startSignedOut() = AppHelper.clearAllAuthenticationData(RuntimeEnvironment.getApplication())

    /** Scrolls the hotel list until [name] shows. */
    private fun ComposeUiTest.seeHotel(name: String) {
        onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(name))
        waitForText(name)
    }

    private fun ComposeUiTest.hotelListed(name: String) =
        onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .runCatching { performScrollToNode(hasText(name)) }.isSuccess

    @Test
    fun j10_browsesHotelsByAreaAndOpensAHotelPageInTheBrowser() = runApp { _, activity ->
        tapText(activity.getString(R.string.see_hotel_list))
        seeHotel("ホテル東京ベイ")
        seeHotel("ホテル名古屋")
        assertFalse(hotelListed("Hotel Torrance"))

        clickText(activity.getString(R.string.all_area))
        clickText("関西")
        seeHotel("ホテル京都駅前")
        assertFalse(hotelListed("ホテル東京ベイ"))

        clickText(activity.getString(R.string.usa))
        seeHotel("Hotel Los Angeles")
        assertFalse(hotelListed("ホテル京都駅前"))

        clickText("Hotel Los Angeles")
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://hotels.example/losangeles/?utm_source=sample_member_app&utm_medium=app", intent.dataString)
    }
}
