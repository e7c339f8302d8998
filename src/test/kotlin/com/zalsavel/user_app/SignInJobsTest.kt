/*
 * Drives the app's screens before login and checks each outcome both on screen and in the backend:
 * login gating, a forced password change, a forgotten number and a password reset, card-member
 * setup and new-member registration. Fields are mostly found by position among the editable nodes
 * (typeInto), and since typing appends to a field, a value is often built over several calls.
 * Codes the backend sends are read back with lastCode, and passwords and member data are checked
 * on the backend after each flow. The private helpers share the code-and-password step and the
 * terms step, and tap reaches texts that take taps but carry no click action.
 */
package com.zalsavel.user_app

import android.content.Intent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import backend.Backend
import javax.swing.SwingUtilities
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The jobs before login: J1-J6 of JOBS.md. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    /**
     * A seeded member whose password must be changed at login; the reset test also uses this
     * member.
     */
    private val expiredMember = "1000000000000003"

    @Test
    fun loginWaitsForTheWholeNumberAndShowsTheServerMessage() = runApp { _, activity ->
        clickText(activity.getString(R.string.login_as_miyako_member))
        waitForText(activity.getString(R.string.forget_membership_number_or_password))
        val login = activity.getString(R.string.login)
        // Fifteen of the sixteen digits: Login stays disabled until the number is whole.
        typeInto(0, MEMBER.dropLast(1))
        onAllNodesWithText(login)[0].assertIsNotEnabled()
        typeInto(0, MEMBER.takeLast(1))
        typeInto(1, "Wrong#2024")
        onAllNodesWithText(login)[0].assertIsEnabled()
        clickText(login)
        // The error text comes from the server's reply, not from a string resource.
        waitForText("会員番号またはパスワードが正しくありません")
    }

    @Test
    fun expiredPasswordMustBeChangedBeforeLogin() = runApp { backend, activity ->
        signIn(activity, expiredMember, "OldPass#2020")
        waitForText(activity.getString(R.string.force_update_password_description))
        val save = activity.getString(R.string.save)
        // "short" breaks the password regex, so the format error shows.
        typeInto(0, "short")
        waitForText(activity.getString(R.string.validate_password_error_message))
        // Appends, so the first field now holds "short#2025ok"; the confirmation "short#2025"
        // differs from it, so Save stays disabled.
        typeInto(0, "#2025ok")
        typeInto(1, "short#2025")
        waitForText(activity.getString(R.string.password_confirm_not_match))
        onAllNodesWithText(save)[0].assertIsNotEnabled()
        // The confirmation becomes "short#2025ok", matching the new password, so Save is enabled.
        typeInto(1, "ok")
        clickText(save)
        waitForText(activity.getString(R.string.forget_membership_number_or_password))
        // Saving returns to the login screen and stores the new password on the backend, which the
        // login below then uses.
        assertEquals("short#2025ok", backend.password(expiredMember))
        typeInto(0, expiredMember)
        typeInto(1, "short#2025ok")
        clickText(activity.getString(R.string.login))
        waitForText(activity.getString(R.string.welcome_username, "鈴木"))
    }

    @Test
    fun forgottenNumberCallsTheDeskAndForgottenPasswordIsResetWithTheMailedCode() = runApp { backend, activity ->
        clickText(activity.getString(R.string.login_as_miyako_member))
        // The link text takes taps but has no click action, so tap is used instead of click.
        tap(onNodeWithText(activity.getString(R.string.forget_membership_number_or_password)))
        clickText(activity.getString(R.string.customer_desk_call))
        clickText(activity.getString(R.string.confirm))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0120000000", dial.dataString)

        // After the dial, the same screen's reset form takes the member number, a birth date and a
        // phone number.
        typeInto(0, expiredMember)
        tap(onNodeWithText(activity.getString(R.string.date_of_birth_placeholder_inquiry_miyako)))
        // Six steps forward from the month the picker opens on reach the month of the date clicked
        // next.
        repeat(6) { click(onAllNodesWithContentDescription("Change to next month")[0]) }
        clickText("Saturday, July 21, 1990")
        clickText(activity.getString(R.string.action_ok))
        // Seven digits are rejected as an invalid phone number; appending "6666" below makes
        // eleven, "08055556666", which is accepted.
        typeInto(2, "0805555")
        clickText(activity.getString(R.string.create_btn))
        waitForText(activity.getString(R.string.phone_number_invalid))
        typeInto(2, "6666")
        clickText(activity.getString(R.string.create_btn))
        waitForText(activity.getString(R.string.enter_verification_code))
        // The code is read from the backend, which records the last code it sent to this member.
        typeInto(0, backend.lastCode(expiredMember)!!)
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.new_password_input))
        typeInto(0, "Reset#2025")
        typeInto(1, "Reset#2025")
        clickText(activity.getString(R.string.continue_txt))
        waitForText(activity.getString(R.string.forget_membership_number_or_password))
        // The reset password is stored on the backend and then works for login.
        assertEquals("Reset#2025", backend.password(expiredMember))
        typeInto(0, expiredMember)
        typeInto(1, "Reset#2025")
        clickText(activity.getString(R.string.login))
        waitForText(activity.getString(R.string.welcome_username, "鈴木"))
    }

    @Test
    fun cardMemberSetsUpAppAccess() = runApp { backend, activity ->
        val cardMember = "1000000000000004"
        clickText(activity.getString(R.string.login_with_membership_card))
        clickText(activity.getString(R.string.miyako_already_joined))
        agreeToTheTerms(activity)
        waitForText(activity.getString(R.string.enter_membership_number))
        // Fifteen digits keep Next disabled; the sixteenth enables it.
        typeInto(0, cardMember.dropLast(1))
        onAllNodesWithText(activity.getString(R.string.next))[0].assertIsNotEnabled()
        typeInto(0, cardMember.takeLast(1))
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.enter_verification_code))
        enterTheCodeAndSetThePassword(backend, activity, cardMember, "Card#2025x")
        waitForText(activity.getString(R.string.welcome_username, "高橋"))
        assertEquals("Card#2025x", backend.password(cardMember))
    }

    @Test
    fun newMemberRegistersAndIsSignedIn() = runApp { backend, activity ->
        val email = "ichiro@example.com"
        clickText(activity.getString(R.string.login_with_membership_card))
        clickText(activity.getString(R.string.miyako_not_joined_yet))
        clickText(activity.getString(R.string.member_registration))
        clickText(activity.getString(R.string.showa_plus_enroll))
        agreeToTheTerms(activity)
        waitForText(activity.getString(R.string.enter_email_address))
        typeInto(0, email)
        // The confirmation address differs from the first one, so the mismatch error is expected.
        typeInto(1, "ichiro@example.jp")
        clickText(activity.getString(R.string.next_action))
        waitForText(activity.getString(R.string.email_does_not_match))
        // Replaces rather than appends, since typeInto would add the address after the wrong one.
        onAllNodes(hasSetTextAction())[1].performTextReplacement(email)
        clickText(activity.getString(R.string.next_action))
        waitForText(activity.getString(R.string.enter_verification_code))
        enterTheCodeAndSetThePassword(backend, activity, email, "Ichiro#2025")

        waitForText(activity.getString(R.string.enter_member_information))
        typeIntoField(activity.getString(R.string.last_name_placeholder), "新井")
        typeIntoField(activity.getString(R.string.first_name_placeholder), "一郎")
        typeIntoField(activity.getString(R.string.last_name_kana_placeholder), "アライ")
        typeIntoField(activity.getString(R.string.first_name_kana_placeholder), "イチロウ")
        // The picker's date is confirmed without change; the backend check below expects
        // 1990/01/01.
        tap(onNodeWithText(activity.getString(R.string.date_of_birth_placeholder)))
        clickText(activity.getString(R.string.action_ok))
        typeIntoField(activity.getString(R.string.phone_number_placeholder), "09099998888")
        // The address search fills the address fields from this postal code; a text from the
        // result is awaited below.
        typeIntoField(activity.getString(R.string.search_address_placeholder), "1000005")
        clickText(activity.getString(R.string.search))
        waitForText("丸の内")
        // Tapping the prefecture field opens a list, awaited by two of its other entries.
        tap(onNode(hasText("東京都") and hasSetTextAction()))
        waitForText("北海道")
        waitForText("沖縄県")
        // The list entry is told apart from the field showing the same text by having a click
        // action and no set-text action.
        click(onNode(hasText("東京都") and hasClickAction() and !hasSetTextAction()))
        clickText(activity.getString(R.string.next))

        waitForText(activity.getString(R.string.member_info_review))
        waitForText("アライ", substring = true)
        clickText(activity.getString(R.string.register_user))
        waitForText(activity.getString(R.string.welcome_username, "新井"))
        // The new member is looked up by the number the backend gave, and its email, birthday,
        // prefecture and password are checked.
        val user = backend.member("1000000000000006")!!.user
        assertEquals(email, user.email)
        assertEquals("1990/01/01", user.birthday)
        assertEquals(13, user.addressPrefectureId)
        assertEquals("Ichiro#2025", backend.password("1000000000000006"))
    }

    /**
     * Shared by the card-member and registration flows: the code is entered, then the same
     * password goes into both fields.
     */
    private fun ComposeUiTest.enterTheCodeAndSetThePassword(backend: Backend, activity: MainActivity, to: String, password: String) {
        typeInto(0, backend.lastCode(to)!!)
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.password_setting))
        typeInto(0, password)
        typeInto(1, password)
        clickText(activity.getString(R.string.button_next))
    }

    private fun ComposeUiTest.agreeToTheTerms(activity: MainActivity) {
        waitForText(activity.getString(R.string.terms_of_membership))
        val agree = activity.getString(R.string.agree)
        // Next must be disabled until both agree controls are clicked.
        onAllNodesWithText(activity.getString(R.string.next))[0].assertIsNotEnabled()
        click(onAllNodesWithText(agree)[0])
        click(onAllNodesWithText(agree)[1])
        clickText(activity.getString(R.string.next))
    }

    private fun ComposeUiTest.typeIntoField(placeholder: String, text: String) {
        // Scrolls first because the registration form is longer than the screen; the text is
        // appended to the field.
        onNode(hasSetTextAction() and hasText(placeholder)).performScrollTo().performTextInput(text)
    }
}

/** Taps [node] with a pointer, on the Swing thread: for texts that take taps but carry no click action. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.tap(node: SemanticsNodeInteraction) {
    // Scrolled into view first so the click lands on a visible node.
    node.performScrollTo()
    waitForIdle()
    // Run on the Swing thread and wrapped in idle waits, as click does, so the app settles before
    // the next step.
    SwingUtilities.invokeAndWait { node.performClick() }
    waitForIdle()
}
