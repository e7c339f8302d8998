/*
 * Drives the app through its session handling against the backend: a session saved before the
 * activity starts, token expiry and refresh, logout, a forced update and an offline call. Tests
 * that start signed in get their session from runAppWithStoredSession, which signs in through the
 * API and saves the reply, altered or not, before MainActivity is created; the offline test starts
 * at the flow selection through runApp. Each test changes the backend mid-run (expiring tokens,
 * raising the minimum build, shutting it down) and then checks both the screen and the tokens that
 * AppHelper holds.
 */
package com.zalsavel.user_app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import backend.Backend
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.openapitools.client.models.UserApiV1UsersSignInPost200ResponsePayload
import org.openapitools.client.models.UserApiV1UsersSignInPostRequest
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The session jobs S1, S2, S6, S7 and S8 of JOBS.md. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    /**
     * A timestamp long past, in the same slash form as the stored expiry fields, so an expiry set
     * to it is already over.
     */
    private val past = "2000/01/01 00:00:00"

    @Test
    fun storedSessionOpensHomeAndA401RefreshesTheTokenOrEndsTheSession() = runAppWithStoredSession({ it }) { backend, activity ->
        waitForText(activity.getString(R.string.welcome_username, "山田"))
        // Kept so the later assertNotEquals can prove the token was replaced, not just that some
        // token exists.
        val before = AppHelper.getAccessToken(activity).value
        backend.expireToken(MEMBER)
        clickText(activity.getString(R.string.member_id_screen_title))
        waitForText(activity.getString(R.string.learn_more_about_benefits))
        // No login button on screen shows the 401 on the expired access token was handled by
        // refreshing, not by ending the session.
        assertTrue(onAllNodesWithText(activity.getString(R.string.login_as_miyako_member)).fetchSemanticsNodes().isEmpty())
        assertNotEquals(before, AppHelper.getAccessToken(activity).value)

        // With the refresh token expired too, the refresh also fails, so the next call that needs
        // a token ends in the auth error alert.
        backend.expireToken(MEMBER, refreshToo = true)
        clickText(activity.getString(R.string.coupon_screen_title))
        // Three refresh tries, 10 s apart, before the app gives up.
        waitForText(activity.getString(R.string.auth_error_alert_message), timeoutMillis = 60_000)
        clickText(activity.getString(R.string.set_ok))
        waitForText(activity.getString(R.string.login_as_miyako_member))
        // Confirming the alert clears the stored session, so the refresh token reads as empty.
        assertEquals("", AppHelper.getRefreshToken(activity).value)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAtStartAndLogoutClearsTheSession() =
        runAppWithStoredSession({ it.copy(accessTokenExpiredAt = past) }) { _, activity ->
            waitForText(activity.getString(R.string.welcome_username, "山田"))
            // The stored expiry no longer equals the past value, so the app refreshed the token
            // before Home loaded.
            assertNotEquals(past, AppHelper.getAccessToken(activity).expiredAt)
            topBarButton(2)
            val logout = activity.getString(R.string.logout)
            clickText(logout)
            waitForText(activity.getString(R.string.logout_confirm_question))
            waitForText("1000 - 0000 - 0000 - 0001", substring = true)
            // The menu item and the confirm dialog's button show the same logout text, so the last
            // matching node is clicked.
            click(onAllNodesWithText(logout).let { it[it.fetchSemanticsNodes().size - 1] })
            waitForText(activity.getString(R.string.login_as_miyako_member))
            assertEquals("", AppHelper.getAccessToken(activity).value)
            assertEquals("", AppHelper.getRefreshToken(activity).value)
        }

    @Test
    fun expiredSessionStartsAtTheFlowSelectionAndAnOldBuildMustUpdate() =
        runAppWithStoredSession({ it.copy(accessTokenExpiredAt = past, refreshTokenExpiredAt = past) }) { backend, activity ->
            waitForText(activity.getString(R.string.login_as_miyako_member))
            // Both tokens are past their expiry, so the stored session is dropped and the app
            // waits at the flow selection.
            assertEquals("", AppHelper.getRefreshToken(activity).value)
            // Raises the backend's minimum build so the sign-in that follows gets the update
            // notice instead of Home.
            backend.minimumBuildVersion = "3.0.0"
            signIn(activity)
            waitForText("新しいバージョンのアプリが公開されています。アップデートしてください")
            clickText(activity.getString(R.string.ok))
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("https://play.google.com/store/apps/details?id=com.zalsavel.user_app", store.dataString)
        }

    @Test
    fun anOfflineCallShowsTheConnectionError() = runApp { backend, activity ->
        waitForText(activity.getString(R.string.login_as_miyako_member))
        backend.shutdown()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The backend is stopped and the default network is marked inactive, so the sign-in call
        // fails and the app shows its connection error.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        signIn(activity)
        waitForText(activity.getString(R.string.error_connection))
    }

    /**
     * Like runApp, but the app starts with the session of a sign-in of [MEMBER] stored as [stored] changes it: as when
     * the app is opened again after an earlier login.
     */
    private fun runAppWithStoredSession(
        stored: (UserApiV1UsersSignInPost200ResponsePayload) -> UserApiV1UsersSignInPost200ResponsePayload,
        block: ComposeUiTest.(backend: Backend, activity: MainActivity) -> Unit,
    ) = runApp(beforeStart = { activity ->
        val session = runBlocking {
            // Runs inside beforeStart, after runApp has already started the backend, so this
            // direct API sign-in can reach it.
            ApiHelper.apiService.signIn(UserApiV1UsersSignInPostRequest(password = MEMBER_PASSWORD, membershipNumber = MEMBER))
        }.body()!!.payload
        AppHelper.saveLoginInfo(activity, stored(session))
    }, block = block)
}
