/*
 * UI tests for the changes a signed-in member makes to their own account. Each test runs inside
 * runApp, which hands it the backend and the started activity. The test signs in, opens a screen
 * from the drawer or the top bar, and fills fields through the ComposeUiTest helpers defined here.
 * It then checks both what the screen shows and what the backend recorded. The language choice is
 * process-wide: it lives in AppState and in the JVM default locale, so that test restores both
 * whatever happens.
 */
package com.zalsavel.user_app

import android.content.Context
import java.util.Locale
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.openapitools.client.models.UserApiV1UsersSignInPostRequest
import org.robolectric.RobolectricTestRunner

/** Replaces the text of the field that now shows [current]. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.replaceField(current: String, text: String) {
    // Matches the one node that both accepts text and currently shows current. If no node or more
    // than one node matches, onNode fails the test, so current must be unique on screen.
    onNode(hasSetTextAction() and hasText(current)).performTextReplacement(text)
}

/** Taps the link text [text] once it is scrolled into view. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.tapLink(text: String) {
    waitForText(text)
    // Several nodes may carry the link's words. The first one is scrolled into view before it is
    // tapped, because a link below the visible area would otherwise not be reached.
    onAllNodesWithText(text)[0].performScrollTo()
    tapText(text)
}

/** Replaces the text of the [index]th text field on screen (a password field shows no text to find it by). */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.replaceField(index: Int, text: String) {
    // The index counts text-input nodes in semantics-tree order, so 0 is the topmost field on the
    // screen.
    onAllNodes(hasSetTextAction())[index].performTextReplacement(text)
}

/** Clicks [button] and waits for the success toast [message]. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.clickAndWaitForToast(button: String, message: String, index: Int = 0) =
    expectToast(message) { clickText(button, index) }

/** What a Miyako Plus member changes about their own account: language, information, e-mail, password, membership. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @Test
    fun languageButtonSavesTheChosenLocale() = runApp { _, activity ->
        val locale = AppState.localeConfig.currentLocale
        // The locale is read before signing in, so the finally block can put back exactly what the
        // process had.
        try {
            signInToHome(activity)
            topBarButton(1)
            clickText(activity.getString(R.string.ko_language))
            // The switch happens asynchronously, so the test polls AppState until the code reads
            // "ko" rather than checking once.
            waitFor("the Korean locale") { AppState.localeConfig.currentLocaleCode == "ko" }
            val prefs = activity.getSharedPreferences("RESORT_STORE", Context.MODE_PRIVATE)
            // The choice must also be persisted under SELECTED_LOCALE in the RESORT_STORE
            // preferences, so it outlives the process.
            assertEquals("ko", prefs.getString("SELECTED_LOCALE", null))
        } finally {
            // The language lives in the process (AppState, the JVM's default locale); the next test starts afresh.
            AppState.localeConfig.currentLocale = locale
            Locale.setDefault(locale)
        }
    }

    @Test
    fun memberInformationIsReviewedAndUpdated() = runApp { backend, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.change_information))
        // The lookup uses the upper-cased string, so it finds the button only because the button
        // shows its label in upper case.
        val next = activity.getString(R.string.re_enter).uppercase()
        waitForText("ヤマダ")
        // Latin letters fail the kana rule, so replacing the kana surname must disable the next
        // button.
        replaceField("ヤマダ", "yamada")
        onNodeWithText(next).assertIsNotEnabled()
        // The kana is restored first, so the button becomes enabled only after a valid phone
        // number is also entered.
        replaceField("yamada", "ヤマダ")
        replaceField("09011112222", "09099998888")
        onNodeWithText(next).assertIsEnabled()
        clickText(next)
        waitForText(activity.getString(R.string.change_information_following))
        clickAndWaitForToast(activity.getString(R.string.change_information_change), activity.getString(R.string.change_information_success))
        // The welcome text still shows the kanji surname, which this flow leaves unchanged.
        waitForText(activity.getString(R.string.welcome_username, "山田"))
        // The new phone number must reach the backend's member record, not only the screen.
        assertEquals("09099998888", backend.member(MEMBER)!!.user.phoneNumber)
    }

    @Test
    fun emailIsChangedWithTheMailedCode() = runApp { backend, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.change_email))
        // Field 0 holds the new address and field 1 its confirmation. A mismatch must stop the
        // flow on the error message.
        typeInto(0, "new-taro@example.com")
        typeInto(1, "other@example.com")
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.email_does_not_match))
        // The confirmation field is found by the text it now shows, which is the wrong address.
        replaceField("other@example.com", "new-taro@example.com")
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.verification_code_change_email_hint))
        // The code is read from the backend's record of what it mailed to the new address, so the
        // test needs no mailbox.
        typeInto(0, backend.lastCode("new-taro@example.com")!!)
        clickAndWaitForToast(activity.getString(R.string.verify), activity.getString(R.string.change_email_success))
        waitForText(activity.getString(R.string.welcome_username, "山田"))
        assertEquals("new-taro@example.com", backend.member(MEMBER)!!.user.email)
    }

    @Test
    fun passwordIsChangedAndSignsIn() = runApp { backend, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.change_password))
        // The screen's title, its button and the drawer's link carry the same words; the button is the second.
        val submit = activity.getString(R.string.change_password)
        // Field 0 is the current password, and fields 1 and 2 are the new one and its
        // confirmation.
        typeInto(0, MEMBER_PASSWORD)
        typeInto(1, "weakpassword")
        typeInto(2, "weakpassword")
        // "weakpassword" has neither a digit nor a symbol, so the submit button (the second node
        // with its words) stays disabled.
        onAllNodesWithText(submit)[1].assertIsNotEnabled()
        replaceField(1, "Kyoto#2025a")
        replaceField(2, "Kyoto#2025a")
        clickAndWaitForToast(submit, activity.getString(R.string.change_password_success), index = 1)
        // The backend must store the new password, and a direct sign-in with it must succeed.
        assertEquals("Kyoto#2025a", backend.password(MEMBER))
        // The request takes the password first, then the membership number.
        assertTrue(runBlocking { ApiHelper.apiService.signIn(UserApiV1UsersSignInPostRequest("Kyoto#2025a", MEMBER)) }.isSuccessful)
    }

    @Test
    fun withdrawalFromChangeInformationRemovesTheMember() = runApp { backend, activity ->
        signInToHome(activity)
        openFromDrawer(activity.getString(R.string.change_information))
        tapLink(activity.getString(R.string.withdraw))
        waitForText(activity.getString(R.string.request_to_withdraw_description_kintetsu))
        val request = activity.getString(R.string.request_to_withdraw)
        // The request button is the second node with those words, and it stays disabled until a
        // reason is typed.
        onAllNodesWithText(request)[1].assertIsNotEnabled()
        typeInto(0, "引っ越しのため")
        clickText(activity.getString(R.string.request_to_withdraw), index = 1)
        // After withdrawing, the app returns to the login screen.
        waitForText(activity.getString(R.string.login_as_miyako_member))
        // The member is removed from the backend, while the withdrawal record keeps the typed
        // reason.
        assertNull(backend.member(MEMBER))
        assertEquals("引っ越しのため", backend.withdrawal(MEMBER)!!.reason)
    }
}
