/*
 * Tests the login, sign-up, profile-update, logout and account-linking flows that pass through an
 * external identity provider's web pages. RecordingShadowWebView replaces Robolectric's WebView
 * shadow and records each WebView that loads a URL. webViewAt waits for the one whose last URL has
 * a given prefix, and navigateWebView then hands the app's WebViewClient a redirect to one of the
 * app's callback URLs. The test backend issues the authorization codes for a chosen provider user,
 * so each test decides which user a callback signs in. The record is static, so it is cleared
 * before each test and before a flow loads a second page under the same prefix.
 */
package com.zalsavel.user_app

import android.net.Uri
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import org.openapitools.client.models.MiyakoLoginType
import com.zalsavel.user_app.utils.LoginState
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
import javax.swing.SwingUtilities

/** Robolectric's WebView shadow that also keeps each WebView that loads a page, so a test can play its pages. */
@Implements(WebView::class)
class RecordingShadowWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        loaded.remove(realView as WebView)
        loaded.add(realView as WebView)
    }

    companion object {
        /**
         * This list is static and shared by every test in the JVM, which is why the test class
         * clears it before each test.
         */
        val loaded = mutableListOf<WebView>()
    }
}

/** Waits for the WebView whose last page starts with [urlPrefix]. */
@OptIn(ExperimentalTestApi::class)
private fun ComposeUiTest.webViewAt(urlPrefix: String): WebView {
    // The block sets found to a non-null WebView whenever it returns true, which is what the !! on
    // return depends on.
    var found: WebView? = null
    waitFor("a web view at $urlPrefix") {
        // Among matches, the latest-loaded WebView wins. A WebView with no loaded URL is compared
        // as the empty string, so it never matches a non-empty prefix.
        found = RecordingShadowWebView.loaded.lastOrNull { shadowOf(it).lastLoadedUrl.orEmpty().startsWith(urlPrefix) }
        found != null
    }
    return found!!
}

/** Plays the web page of [webView] navigating to [url]: its WebViewClient decides, on the Swing thread. */
@OptIn(ExperimentalTestApi::class)
private fun ComposeUiTest.navigateWebView(webView: WebView, url: String) {
    // The client receives a main-frame GET redirect without a user gesture and without headers;
    // only the URL varies between calls.
    val request = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    // The client's Boolean answer is thrown away; tests check the effects on screen and in the
    // backend instead.
    SwingUtilities.invokeAndWait { shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request) }
    // Idling the main looper runs whatever the client posted to it, and waitForIdle then lets
    // Compose settle before the next lookup.
    shadowOf(Looper.getMainLooper()).idle()
    waitForIdle()
}

/**
 * As the assertions show, KINTETSU_UID belongs to the existing member KINTETSU_MEMBER, while
 * NEW_KINTETSU_UID has no member until its first login.
 */
private const val KINTETSU_MEMBER = "1000000000000005"
private const val KINTETSU_UID = "kid-0001"
private const val NEW_KINTETSU_UID = "kid-0002"

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingShadowWebView::class])
class KintetsuJobsTest {
    /** Each test notes its own web views. */
    @Before
    fun forgetWebViews() {
        // Without this, webViewAt could return a WebView left over from an earlier test.
        RecordingShadowWebView.loaded.clear()
    }

    /** The provider's login page, then its redirect with a code for [uid]. */
    private fun ComposeUiTest.logInAtProvider(backend: backend.Backend, activity: MainActivity, uid: String) {
        clickText(activity.getString(R.string.login_as_kintetsu_member))
        // The login button loads the provider's authorization endpoint. The callback then carries
        // a code the backend issued for uid, as the provider would after a successful login.
        val page = webViewAt("https://idp.partner-auth.example/api/connect/v1/authz")
        navigateWebView(page, "miyako://login_callback?code=" + backend.issueKintetsuCode(uid))
    }

    @Test
    fun j7_logsInWithAKintetsuIdToHome() = runApp { backend, activity ->
        logInAtProvider(backend, activity, KINTETSU_UID)
        waitForText(activity.getString(R.string.welcome_username, "伊藤"))
        assertEquals(KINTETSU_MEMBER, LoginState.instance.membershipNumber)
    }

    @Test
    fun j8_createsAKintetsuIdAndJoinsUpToTheTerms() = runApp { backend, activity ->
        clickText(activity.getString(R.string.login_with_membership_card))
        clickText(activity.getString(R.string.miyako_not_joined_yet))
        clickText(activity.getString(R.string.member_registration))
        clickText("近鉄ID、和洋記央堂GOLDを\nお持ちの方はこちら  >")
        val page = webViewAt("https://idp.partner-auth.example/")
        // The sign-up path asks the provider to open with prompt=create rather than with a plain
        // login.
        assertTrue(shadowOf(page).lastLoadedUrl.contains("prompt=create"))
        navigateWebView(page, "miyako://login_callback?code=" + backend.issueKintetsuCode(NEW_KINTETSU_UID))
        waitForText(activity.getString(R.string.terms_of_membership))
        waitForText(activity.getString(R.string.member_app_terms_of_use_title))
        // A first callback for a new provider user creates a backend member. Its number is read
        // from LoginState so the test can check the stored uid and name.
        val member = backend.member(LoginState.instance.membershipNumber)!!.user
        assertEquals(NEW_KINTETSU_UID, member.kintetsuUid)
        assertEquals("渡辺", member.lastName)
    }

    @Test
    fun j9_firstKintetsuLoginAgreesToTermsChoosesNewsAndEntersAReferralCode() = runApp { backend, activity ->
        logInAtProvider(backend, activity, NEW_KINTETSU_UID)
        val next = activity.getString(R.string.next)
        waitForText(activity.getString(R.string.terms_of_membership))
        // Two agree controls share the same text and are picked by index 0 and 1. Next stays
        // disabled until both are checked.
        clickText(activity.getString(R.string.agree), 0)
        onNodeWithText(next).assertIsNotEnabled()
        clickText(activity.getString(R.string.agree), 1)
        clickText(next)

        clickText(activity.getString(R.string.receive_email_push_notification))
        clickText(activity.getString(R.string.register))
        // Answering No closes the confirmation without leaving the form, since register can be
        // tapped again, and Yes then saves the opt-in.
        clickText(activity.getString(R.string.No))
        clickText(activity.getString(R.string.register))
        clickText(activity.getString(R.string.Yes))

        waitForText(activity.getString(R.string.enter_referral))
        val mn = LoginState.instance.membershipNumber
        // The mail opt-in has reached the backend by the time the referral step shows.
        assertEquals(true, backend.member(mn)!!.user.mailDeliveryFlag)
        typeInto(0, "AB-1")
        // With AB-1 entered, Next stays disabled.
        onNodeWithText(next).assertIsNotEnabled()
        typeInto(0, "FRIEND01")
        clickText(next)
        waitForText("確認メールを再送信する")
        assertEquals("FRIEND01", backend.member(mn)!!.user.referralCode)
    }

    private fun ComposeUiTest.logInAsKintetsuMember(backend: backend.Backend, activity: MainActivity) {
        logInAtProvider(backend, activity, KINTETSU_UID)
        waitForText(activity.getString(R.string.welcome_username, "伊藤"))
    }

    @Test
    fun j28_updatesMemberInfoAtTheProviderThenLogsOutThere() = runApp { backend, activity ->
        logInAsKintetsuMember(backend, activity)
        backend.issueKintetsuCode(KINTETSU_UID, lastName = "伊東") // the member changes the name at the provider

        openFromDrawer(activity.getString(R.string.change_information))
        val page = webViewAt("https://idp.partner-auth.example/login")
        // Returning through home_callback shows the success toast and makes the app reload the
        // member. The new name then appears on home, in the backend member and in the in-memory
        // session.
        expectToast(activity.getString(R.string.change_information_success)) { navigateWebView(page, "miyako://home_callback") }
        waitForText(activity.getString(R.string.welcome_username, "伊東"))
        assertEquals("伊東", backend.member(KINTETSU_MEMBER)!!.user.lastName)
        assertEquals("伊東", AppState.userSession!!.user.lastName)

        // Cleared so that webViewAt returns only the WebView loaded for this second visit.
        RecordingShadowWebView.loaded.clear()
        openFromDrawer(activity.getString(R.string.change_information))
        // logout_callback signs the member out in the app: the login choice comes back, and
        // neither a login nor a session remains.
        navigateWebView(webViewAt("https://idp.partner-auth.example/login"), "miyako://logout_callback")
        waitForText(activity.getString(R.string.login_as_kintetsu_member))
        assertFalse(AppHelper.hasLogin())
        assertNull(AppState.userSession)
    }

    @Test
    fun j31_choosesToReceiveMailAndPushNews() = runApp { backend, activity ->
        logInAsKintetsuMember(backend, activity)
        openFromDrawer(activity.getString(R.string.request_receive_email_push_notification))
        clickText(activity.getString(R.string.receive_email_push_notification))
        clickText(activity.getString(R.string.register))
        // The success toast appears only after Yes confirms the choice.
        expectToast(activity.getString(R.string.change_information_success)) { clickText(activity.getString(R.string.Yes)) }
        waitForText(activity.getString(R.string.welcome_username, "伊藤"))
        assertEquals(true, backend.member(KINTETSU_MEMBER)!!.user.mailDeliveryFlag)
    }

    @Test
    fun j32_linksAMiyakoPlusAccountToAKintetsuId() = runApp { backend, activity ->
        signIn(activity)
        waitForText(activity.getString(R.string.welcome_username, "山田"))
        // The token before linking is kept to check that linking issues a new one.
        val oldToken = LoginState.instance.accessToken.value
        openFromDrawer(activity.getString(R.string.kintetsu_membership_collaboration))

        clickText("IDをつなげる")
        // A code the backend never issued is rejected with an error on screen.
        navigateWebView(webViewAt("https://idp.partner-auth.example/"), "miyako://linkage_callback?code=not-issued")
        waitForText("認可コードが正しくありません")

        RecordingShadowWebView.loaded.clear()
        clickText("IDをつなげる")
        val page = webViewAt("https://idp.partner-auth.example/")
        // The linking page asks the provider to return to linkage_callback rather than to the
        // login callback.
        assertTrue(shadowOf(page).lastLoadedUrl.contains("redirect_uri=miyako://linkage_callback"))
        navigateWebView(page, "miyako://linkage_callback?code=" + backend.issueKintetsuCode(NEW_KINTETSU_UID))
        waitForText("ホテルマイページを利用している場合、近鉄連携後は再度ログインが必要になります。")
        // Linking stores the provider uid on the existing member, switches the app's login type
        // and replaces the access token.
        assertEquals(NEW_KINTETSU_UID, backend.member(MEMBER)!!.user.kintetsuUid)
        assertEquals(MiyakoLoginType.KintetsuID, AppState.miyakoLoginType)
        assertNotEquals(oldToken, LoginState.instance.accessToken.value)
    }

    @Test
    fun j33_linksAKintetsuIdAccountToAMiyakoMembershipNumber() = runApp { backend, activity ->
        val miyakoMember = "1000000000000004"
        logInAsKintetsuMember(backend, activity)
        openFromDrawer(activity.getString(R.string.miyako_membership_collaboration))
        clickText(activity.getString(R.string.collaborate_with_miyako_member))

        val next = activity.getString(R.string.next)
        // The 16-digit number is typed in two parts; with 15 digits in the field, Next stays
        // disabled.
        typeInto(0, miyakoMember.dropLast(1))
        onNodeWithText(next).assertIsNotEnabled()
        typeInto(0, miyakoMember.takeLast(1))
        clickText(next)

        waitForText(activity.getString(R.string.enter_verification_code))
        // A rejected code, then a resend: the resend's success clears the rejection's message.
        val wrongCode = backend.lastCode(miyakoMember)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        typeInto(0, wrongCode)
        clickText(next)
        waitForText("認証コードが正しくありません")
        tapText(activity.getString(R.string.resend_verification_code))
        waitFor("the rejection's message cleared") { onAllNodesWithText("認証コードが正しくありません").fetchSemanticsNodes().isEmpty() }
        // Typing appends, as the number typed in two parts above shows, so the field is emptied
        // before the new code goes in.
        onAllNodes(hasSetTextAction())[0].performTextClearance()
        // Read after the resend, so this is the backend's latest code for the member.
        val code = backend.lastCode(miyakoMember)!!
        typeInto(0, code.dropLast(1))
        onNodeWithText(next).assertIsNotEnabled()
        typeInto(0, code.takeLast(1))
        clickText(next)

        waitForText("ホテルマイページを利用している場合、近鉄連携後は再度ログインが必要になります。")
        assertEquals(miyakoMember, LoginState.instance.membershipNumber)
        assertEquals(KINTETSU_UID, backend.member(miyakoMember)!!.user.kintetsuUid)
        // The provider-only member no longer exists in the backend once its uid sits on the other
        // membership number.
        assertNull(backend.member(KINTETSU_MEMBER))
    }
}
