package com.zalsavel.user_app

import android.content.Intent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
    private val expiredMember = "1000000000000003"

    @Test
    fun loginWaitsForTheWholeNumberAndShowsTheServerMessage() = runApp { _, activity ->
        clickText(activity.getString(R.string.login_as_miyako_member))
        waitForText(activity.getString(R.string.forget_membership_number_or_password))
        val login = activity.getString(R.string.login)
        typeInto(0, MEMBER.dropLast(1))
        onAllNodesWithText(login)[0].assertIsNotEnabled()
        typeInto(0, MEMBER.takeLast(1))
        typeInto(1, "Wrong#2024")
        onAllNodesWithText(login)[0].assertIsEnabled()
        clickText(login)
        waitForText("会員番号またはパスワードが正しくありません")
    }

    @Test
    fun expiredPasswordMustBeChangedBeforeLogin() = runApp { backend, activity ->
        signIn(activity, expiredMember, "OldPass#2020")
        waitForText(activity.getString(R.string.force_update_password_description))
        val save = activity.getString(R.string.save)
        typeInto(0, "short")
        waitForText(activity.getString(R.string.validate_password_error_message))
        typeInto(0, "#2025ok")
        typeInto(1, "short#2025")
        waitForText(activity.getString(R.string.password_confirm_not_match))
        onAllNodesWithText(save)[0].assertIsNotEnabled()
        typeInto(1, "ok")
        clickText(save)
        waitForText(activity.getString(R.string.forget_membership_number_or_password))
        assertEquals("short#2025ok", backend.password(expiredMember))
        typeInto(0, expiredMember)
        typeInto(1, "short#2025ok")
        clickText(activity.getString(R.string.login))
        waitForText(activity.getString(R.string.welcome_username, "鈴木"))
    }

    @Test
    fun forgottenNumberCallsTheDeskAndForgottenPasswordIsResetWithTheMailedCode() = runApp { backend, activity ->
        clickText(activity.getString(R.string.login_as_miyako_member))
        tap(onNodeWithText(activity.getString(R.string.forget_membership_number_or_password)))
        clickText(activity.getString(R.string.customer_desk_call))
        clickText(activity.getString(R.string.confirm))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0120000000", dial.dataString)

        typeInto(0, expiredMember)
        tap(onNodeWithText(activity.getString(R.string.date_of_birth_placeholder_inquiry_miyako)))
        repeat(6) { click(onAllNodesWithContentDescription("Change to next month")[0]) }
        clickText("Saturday, July 21, 1990")
        clickText(activity.getString(R.string.action_ok))
        typeInto(2, "0805555")
        clickText(activity.getString(R.string.create_btn))
        waitForText(activity.getString(R.string.phone_number_invalid))
        typeInto(2, "6666")
        clickText(activity.getString(R.string.create_btn))
        waitForText(activity.getString(R.string.enter_verification_code))
        typeInto(0, backend.lastCode(expiredMember)!!)
        clickText(activity.getString(R.string.next))
        waitForText(activity.getString(R.string.new_password_input))
        typeInto(0, "Reset#2025")
        typeInto(1, "Reset#2025")
        clickText(activity.getString(R.string.continue_txt))
        waitForText(activity.getString(R.string.forget_membership_number_or_password))
        assertEquals("Reset#2025", backend.password(expiredMember))
        typeInto(0, expiredMember)
        typeInto(1, "Reset#2025")
        clickText(activity.getString(R.string.login))
        waitForText(activity.getString(R.string.welcome_username, "鈴木"))
    }
}

/** Taps [node] with a pointer, on the Swing thread: for texts that take taps but carry no click action. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.tap(node: SemanticsNodeInteraction) {
    waitForIdle()
    SwingUtilities.invokeAndWait { node.performClick() }
    waitForIdle()
}
